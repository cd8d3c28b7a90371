package com.galdedex.app.ui.custorm.autoviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter whose pages come from getView, like a list adapter: a destroyed page's view is kept
 * and handed back to getView as convertView for the next page. All pages are rebuilt on
 * notifyDataSetChanged.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * One pool for every position and no view types, so getView must accept any earlier page's
	 * view.
	 */
	private final ArrayList<View> mScrap = new ArrayList<View>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the last destroyed view; null when the pool is empty, so getView must then build
		// a new one.
		View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mScrap.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
		// drawing views from the pool.
		return POSITION_NONE;
	}
}
