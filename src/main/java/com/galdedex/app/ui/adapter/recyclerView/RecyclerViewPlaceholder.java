/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.galdedex.app.ui.adapter.recyclerView;

public class RecyclerViewPlaceholder {
}
