/*
 * Shows two tabs, each a WzhZyxxFragment keyed by one entry of ayyType, inside a ViewPagerNoTouch.
 * mPostion is the shared current-tab index. A radio-group change sets it, fetches that tab's ad
 * and moves the pager. The page-change listener then tells the fragment at mPostion to refresh,
 * and the search button passes the key for mPostion. The button click cases also set mPostion and
 * restyle the tab labels through initChangeTitle.
 */
package com.galdedex.app.ui.activity.zyxx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.gzxx.WzhYxSearchActivity;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.fragment.zyxx.WzhZyxxFragment;

import java.util.ArrayList;
import java.util.List;

public class WzhZyxxMainActivity extends MyBaseActivity<String>implements RadioGroup.OnCheckedChangeListener{
	private ViewPagerNoTouch mViewPagerNoTouch;
	/**
	 * The index of each key matches the radio buttons, arrText and mPostion: 0 is "Secondary" and
	 * 1 is "Technical".
	 */
	private String[] ayyType = {"Secondary","Technical"};
	/**
	 * The fragments are created once and the adapter always returns these same instances.
	 */
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	private int mPostion;
	private int[] arrText = {R.id.button_one,R.id.button_two};
	private int[] arrImgSelect = {R.drawable.segment_radio_left_bg,R.drawable.segment_radio_right_bg};
	private int[] arrImgSelectNot = {R.drawable.segment_radio_left,R.drawable.segment_radio_right};
	
	@Override
	protected void init() {
		initContentView(R.layout.wzh_zyxx_main_layout);
		mViewPagerNoTouch = (ViewPagerNoTouch)findViewById(R.id.id_vp);
		((RadioGroup)findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
		// The first ad request matches tab 0, which is the starting tab.
		getAdData("http://backend.example/Ad/pop_secondary","ad_secondary");
		initViewPager();
	}
	
	// State is deliberately not saved
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	private void initViewPager(){
		for(String temp : ayyType){
			WzhZyxxFragment fragment = new WzhZyxxFragment();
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
		mViewPagerNoTouch.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageSelected(int position) {
				((WzhZyxxFragment)mTabContents.get(mPostion)).notifyData();
			}
			
		});
		mViewPagerNoTouch.setAdapter(mAdapter);
		// A limit of 2 keeps both pages alive off screen.
		mViewPagerNoTouch.setOffscreenPageLimit(2);
		((WzhZyxxFragment)mTabContents.get(mPostion)).notifyData();
	}
	
	@Override
	 public void onCheckedChanged(RadioGroup group, int checkedId) {
	  // Any checked id other than button_one is treated as the second tab.
	  if (checkedId == R.id.button_one) {
		   mPostion = 0;
		   getAdData("http://backend.example/Ad/pop_secondary","ad_secondary");
	  } else {
		   mPostion = 1;
		   getAdData("http://backend.example/Ad/pop_technical","ad_technical");
	  }
	  mViewPagerNoTouch.setCurrentItem(mPostion);
	 }
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		// This path restyles the labels and moves the pager, but it does not fetch an ad.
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
			Intent in = new Intent();
			// The search screen gets the key of the tab that is showing, for example "Technical"
			// when mPostion is 1.
			in.putExtra("key", ayyType[mPostion]);
			startMyActivity(in, WzhYxSearchActivity.class);
			break;
		}
		super.click(v);
	}
	
	/**
	 * The selected label gets white text and the selected drawable, and the other label gets
	 * app_red text and the unselected drawable. Both drawables come from arrays indexed by the tab
	 * position.
	 */
	private void initChangeTitle(){
		for(int i = 0;i<arrText.length;i++){
			TextView txt = (TextView)findViewById(arrText[i]);
			if(i == mPostion){
				txt.setTextColor(getResources().getColor(android.R.color.white));
				txt.setBackgroundResource(arrImgSelect[i]);
			}else{
				txt.setTextColor(getResources().getColor(R.color.app_red));
				txt.setBackgroundResource(arrImgSelectNot[i]);
			}
		}
	}
}
