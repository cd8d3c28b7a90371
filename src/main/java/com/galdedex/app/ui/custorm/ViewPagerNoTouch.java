/*
 * ViewPager that can refuse swipes. When the noScroll attribute is true, both touch handlers
 * return false, so the pager neither takes nor consumes gestures and pages change only through
 * code.
 */
package com.galdedex.app.ui.custorm;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.caldemex.zkxms_jian.R;

public class ViewPagerNoTouch extends ViewPager {
    private boolean noScroll = false;

    public ViewPagerNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.viewpager_touch);
        // noScroll defaults to false when the layout does not set it.
        noScroll = array.getBoolean(R.styleable.viewpager_touch_noScroll, false);
        array.recycle();
    }

    /**
     * A pager created from code keeps noScroll false and swipes normally.
     */
    public ViewPagerNoTouch(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false consumes nothing, so the gesture passes back to parent views.
        if ( noScroll ) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets touches reach the page content instead of being claimed for
        // swiping.
        if ( noScroll ) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
