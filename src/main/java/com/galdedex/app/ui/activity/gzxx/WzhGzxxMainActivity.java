/*
 * Hosts two WzhGgxxFragment pages in a ViewPagerNoTouch, one for each entry of ayyType, and
 * switches between them with two segment buttons. click() stores the chosen index in mPostion,
 * restyles the buttons with initChangeTitle() and then moves the pager. The pager's page listener
 * then asks the fragment at mPostion to refresh. The search button passes the type key of the
 * current index on to WzhYxSearchActivity.
 */
package com.galdedex.app.ui.activity.gzxx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.fragment.ggxx.WzhGgxxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Package com.galdedex.app.ui.activity.gzxx 
 */
public class WzhGzxxMainActivity extends MyBaseActivity<String> {
	private ViewPagerNoTouch mViewPagerNoTouch;
	private FragmentPagerAdapter mAdapter;
	// 初始化view数据
	private String[] ayyType = { "KeyMiddleSchool", "HighSchool" };
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	/**
	 * Index of the selected tab. It starts at 0, so the first fragment is refreshed and the first
	 * key is sent to search until a button is pressed.
	 */
	private int mPostion;
	private int[] arrText = { R.id.button_one, R.id.button_two };
	private int[] arrImgSelect = { R.drawable.segment_radio_left_bg, R.drawable.segment_radio_right_bg };
	private int[] arrImgSelectNot = { R.drawable.segment_radio_left,
			R.drawable.segment_radio_right };
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void init() {
		initContentView(R.layout.wzh_gzxx_main_layout);
		mViewPagerNoTouch = (ViewPagerNoTouch) findViewById(R.id.id_vp);
		initViewPager();
	}
	private void initViewPager(){
		// Builds one fragment per key in array order, so page 0 is KeyMiddleSchool and page 1 is
		// HighSchool.
		for (String temp : ayyType) {
			WzhGgxxFragment fragment = new WzhGgxxFragment();
			fragment.setKey(temp);
			mTabContents.add(fragment);
		}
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

			// Refreshes the fragment at mPostion rather than at the position passed in. click()
			// sets mPostion before calling setCurrentItem, so for button-driven changes the two
			// are the same.
			@Override
			public void onPageSelected(int position) {
				((WzhGgxxFragment) mTabContents.get(mPostion)).notifyData();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPagerNoTouch.setAdapter(mAdapter);
		// A limit of 2 covers both pages, so the other page is kept alive while one is shown.
		mViewPagerNoTouch.setOffscreenPageLimit(2);
		((WzhGgxxFragment) mTabContents.get(mPostion)).notifyData();
	}
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.button_one:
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
			Intent in  = new Intent();
			// Example: with mPostion 0, the search screen receives KeyMiddleSchool.
			in.putExtra("key", ayyType[mPostion]);
			startMyActivity(in, WzhYxSearchActivity.class);
			break;	
		}
		// Runs after every case, including search.
		super.click(v);
	}
	
	private void initChangeTitle() {
		for (int i = 0; i < arrText.length; i++) {
			TextView txt = (TextView) findViewById(arrText[i]);
			// Example: with mPostion 1, button_two gets white text on segment_radio_right_bg and
			// button_one gets app_red text on segment_radio_left.
			if (i == mPostion) {
				txt.setTextColor(getResources().getColor(
						android.R.color.white));
				txt.setBackgroundResource(arrImgSelect[i]);
			} else {
				txt.setTextColor(getResources().getColor(R.color.app_red));
				txt.setBackgroundResource(arrImgSelectNot[i]);
			}
		}
	}
}
