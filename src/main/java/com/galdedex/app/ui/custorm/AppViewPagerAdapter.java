package com.galdedex.app.ui.custorm;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdedex.app.WzhZkApplication;

import java.util.ArrayList;

/**
 * Pages are the given views; an ImageView whose tag is a String gets that URL loaded when its page
 * is created.
 */
public class AppViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> mViews;

	public AppViewPagerAdapter(ArrayList<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// The image loads again each time a destroyed page is created anew.
		if (view instanceof ImageView && view.getTag() instanceof String)
			WzhZkApplication.display((String) view.getTag(), (ImageView) view);
		// The view must have no parent at this point. destroyItem removes it, so it can be added
		// again later.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
