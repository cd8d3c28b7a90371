/*
 * Hosts a two-page pager of WzhCzxxFragment pages, one for each school type in ayyType, with two
 * segment buttons above it. click records the chosen index in mPostion, restyles the buttons and
 * then moves the pager. The page-change listener reads mPostion to load the matching ad and
 * refresh that page's fragment. The search button opens WzhYxSearchActivity with a key built from
 * the current type.
 */
package com.galdedex.app.ui.activity.xsc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.gzxx.WzhYxSearchActivity;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.fragment.czyx.WzhCzxxFragment;

import java.util.ArrayList;
import java.util.List;

public class WzxCzYxMainActivity extends MyBaseActivity<String>{

	private ViewPagerNoTouch mViewPagerNoTouch;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Each entry becomes one fragment's key, and with the "Junior/" prefix it becomes the search
	 * key; index i here lines up with index i in the three arrays below.
	 */
	private String[] ayyType = { "Public", "Private" };
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	/**
	 * The button ids, the selected backgrounds and the unselected backgrounds are parallel arrays:
	 * index 0 is the left segment and index 1 is the right segment.
	 */
	private int[] arrText = { R.id.button_one, R.id.button_two };
	private int[] arrImgSelect = { R.drawable.segment_radio_left_bg, R.drawable.segment_radio_right_bg };
	private int[] arrImgSelectNot = { R.drawable.segment_radio_left, R.drawable.segment_radio_right };
	/**
	 * Index of the selected page, 0 or 1. Its default of 0 makes initViewPager refresh the first
	 * fragment.
	 */
	private int mPostion;
	
	@Override
	protected void init() {
		initContentView(R.layout.wzh_czxx_main_layout);
		mViewPagerNoTouch = (ViewPagerNoTouch) findViewById(R.id.id_vp);
		initViewPager();
	}

	/**
	 * Leaves out the call to super, so nothing is written into outState here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	
	private void initViewPager() {
		// Builds the fragments in ayyType order, so fragment 0 is "Public" and fragment 1 is
		// "Private".
		for (String temp : ayyType) {
			WzhCzxxFragment fragment = new WzhCzxxFragment();
			fragment.setKey(temp);
			mTabContents.add(fragment);
		}
		// Serves pages straight from mTabContents, so getCount is 2 and position n returns the
		// fragment built for ayyType[n].
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}
		};
		mViewPagerNoTouch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				
				// Reads mPostion rather than the position argument. click assigns mPostion before
				// it calls setCurrentItem, so it already holds the new index here.
				if (mPostion == 0) {
					getAdData("http://data.school.example/Ad/pop_Junior_Public", "ad_Junior_Public");
				} else if (mPostion == 1) {
					getAdData("http://data.school.example/Ad/pop_Junior_Private", "ad_Junior_Private");
				}
				
				((WzhCzxxFragment) mTabContents.get(mPostion)).notifyData();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPagerNoTouch.setAdapter(mAdapter);
		// A limit of 2 keeps both pages alive, so switching pages does not recreate either
		// fragment.
		mViewPagerNoTouch.setOffscreenPageLimit(2);
		((WzhCzxxFragment) mTabContents.get(mPostion)).notifyData();
	}
	
	public void click(View v) {
		switch (v.getId()) {
		case R.id.button_one:
			// Set first, because initChangeTitle and the page listener both read mPostion.
			mPostion = 0;
			initChangeTitle();
			mViewPagerNoTouch.setCurrentItem(mPostion);
			break;
		case R.id.button_two:
			mPostion = 1;
			initChangeTitle();
			mViewPagerNoTouch.setCurrentItem(mPostion);
			break;
		
		case R.id.search_click_id:
			Intent in = new Intent();
			// For example, mPostion 1 sends the extra "Junior/Private".
			in.putExtra("key", "Junior/" + ayyType[mPostion]);
			startMyActivity(in, WzhYxSearchActivity.class);
			break;
		}
		// Passed on to the base class for ids this switch does not handle.
		super.click(v);
	}
	
	private void initChangeTitle() {
		// The button at mPostion gets white text and the "_bg" drawable; the other gets app_red
		// text and the plain drawable.
		for (int i = 0; i < arrText.length; i++) {
			TextView txt = (TextView) findViewById(arrText[i]);
			if (i == mPostion) {
				txt.setTextColor(getResources().getColor(android.R.color.white));
				txt.setBackgroundResource(arrImgSelect[i]);
			} else {
				txt.setTextColor(getResources().getColor(R.color.app_red));
				txt.setBackgroundResource(arrImgSelectNot[i]);
			}
		}
	}
}
