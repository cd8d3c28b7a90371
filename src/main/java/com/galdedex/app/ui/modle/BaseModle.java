/*
 * Empty class with no fields or methods; it adds no state.
 */
package com.galdedex.app.ui.modle;

public class BaseModle {
}
