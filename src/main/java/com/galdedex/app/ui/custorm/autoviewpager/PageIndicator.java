package com.galdedex.app.ui.custorm.autoviewpager;

import android.support.v4.view.ViewPager;

/**
 * The indicator also receives the pager's page-change events through this interface.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{
	public void setViewPager(ViewPager viewPager);
    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view, int initialPosition);
    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     *
     * <p>This <strong>must</strong> be used if you need to set the page before
     * the views are drawn on screen (e.g., default start page).</p>
     */
    public void setCurrentItem(int item);

    /**
     * Call after the pager's data changes so the indicator redraws its page count.
     */
    public void notifyDataSetChanged();
    /**
     * <p>Set a page change listener which will receive forwarded events.</p>
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
