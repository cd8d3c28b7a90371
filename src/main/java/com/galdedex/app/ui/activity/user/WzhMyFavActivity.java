/*
 * Holds four favourites lists in a pager, one WzhFavItemFragment per category in type, switched by
 * the four header TextViews in topText. topText, type and mTabContents share the same index, so
 * header i, category type[i] and page i belong together. A header click highlights that header,
 * clears the others and moves the pager. Each page selection asks that page's fragment to
 * notifyData.
 */
package com.galdedex.app.ui.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.fragment.WzhFavItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏主页
 * 
 */
public class WzhMyFavActivity extends MyBaseActivity<String> {

	private ViewPagerNoTouch mViewPagerNoTouch;
	private FragmentPagerAdapter mAdapter;

	private int[] topText = new int[] { R.id.fav_item_1, R.id.fav_item_2,
			R.id.fav_item_3, R.id.fav_item_4 };

	private List<Fragment> mTabContents = new ArrayList<Fragment>();

	private String[] type = new String[] { "News", "MiddleSchool",
			"Occupation", "Technology" };

	@Override
	protected void init() {
		initContentView(R.layout.wzh_fav_main_layout);
		setTitleText("我的收藏");
		mViewPagerNoTouch = (ViewPagerNoTouch) findViewById(R.id.id_vp);
		// With four pages no page has more than three neighbours, so a limit of 4 keeps all four
		// fragments alive once they are created.
		mViewPagerNoTouch.setOffscreenPageLimit(4);
		initViewPager();
	}

	/**
	 * Every header is visited; an id that matches none of them clears all highlights and leaves
	 * the page unchanged.
	 */
	private void textViewClick(int id) {
		for (int i = 0; i < topText.length; i++) {
			TextView txt = (TextView) findViewById(topText[i]);
			if (id == topText[i]) {
				txt.setBackgroundResource(R.drawable.fav_select);
				mViewPagerNoTouch.setCurrentItem(i);
			} else {
				txt.setBackgroundColor(getResources().getColor(
						android.R.color.transparent));
			}
		}
	}

	private void initViewPager() {
		for (int i = 0; i < type.length; i++) {
			WzhFavItemFragment fragment = new WzhFavItemFragment();
			fragment.setUrls(type[i]);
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
		// The first page is refreshed explicitly after setAdapter, because it is shown without a
		// page selection.
		mViewPagerNoTouch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((WzhFavItemFragment) mTabContents.get(position)).notifyData();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPagerNoTouch.setAdapter(mAdapter);
		((WzhFavItemFragment) mTabContents.get(0)).notifyData();
	}

	@Override
	public void click(View v) {
		// Any TextView click is routed to textViewClick, not only the header clicks.
		if (v instanceof TextView) {
			textViewClick(v.getId());
		}
		super.click(v);
	}
}
