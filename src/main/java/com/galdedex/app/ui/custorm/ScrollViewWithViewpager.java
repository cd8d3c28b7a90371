/*
 * ScrollView subclass that adds only a constructor for XML inflation and a private flag; scrolling
 * is the stock ScrollView behaviour.
 */
package com.galdedex.app.ui.custorm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithViewpager extends ScrollView {

    public ScrollViewWithViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isToBottomY;
}
