/*
 * Shows a page-by-page image guide whose length comes from the server. getData fetches an
 * ImageCount, and success then builds one ImageView per image and adds a page counter to the
 * pager.
 */
package com.galdedex.app.ui.activity.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.AppViewPagerAdapter;
import com.galdedex.app.ui.custorm.ViewPagerNoTouch;
import com.galdedex.app.ui.modle.demon.ImageCount;

import java.util.ArrayList;

public class WzhDemonstrationActivity extends MyBaseActivity<ImageCount> {

	private TextView mNum;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_guide_main_layout);
		mNum = (TextView) findViewById(R.id.guide_main_num_id);
		mNum.setVisibility(View.VISIBLE);
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<ImageCount>();
			mTypeToken = new TypeToken<ImageCount>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneRequest(Method.GET, "http://school.example/upload/cpys/cpys.html",
				mTypeToken, this.getClass().getSimpleName(), "ABORT");
		super.getData();
	}

	@Override
	public void success(ImageCount data) {
		if (data != null) {
			initViewPager(data.getCount());
		}
		super.success(data);
	}

	/**
	 * Each view carries its image URL only as a tag. With a count of 3 the tags end in 1.jpg,
	 * 2.jpg and 3.jpg, so image numbers start at 1 while pager positions start at 0.
	 */
	private void initViewPager(final int count) {
		ViewPagerNoTouch viewPager = (ViewPagerNoTouch) findViewById(R.id.id_vp);
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 1; i <= count; i++) {
			ImageView img = new ImageView(this);
			img.setTag("http://school.example/upload/cpys/" + i + ".jpg");
			views.add(img);
		}
		viewPager.setAdapter(new AppViewPagerAdapter(views));
		// Keeps two pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Converts the zero-based position to a one-based label, so position 1 of 3 shows
				// 2/3.
				mNum.setText((position + 1) + "/" + count);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The label is set directly because the listener only runs on later page changes.
		mNum.setText("1/" + count);
	}
}
