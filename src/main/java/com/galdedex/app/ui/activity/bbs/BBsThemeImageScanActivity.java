/*
 * Full-screen viewer that pages through a list of images and keeps a "current/total" counter. init
 * takes a start position and a URL list from the intent, hands the list to the pager adapter, sets
 * the counter and jumps to the start page. The adapter builds one zoomable PhotoView per page on
 * demand, and tapping any photo closes the viewer. The page listener keeps the counter in step
 * with swipes.
 */
package com.galdedex.app.ui.activity.bbs;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.utils.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BBsThemeImageScanActivity extends MyBaseActivity<String> {
	private SamplePagerAdapter         mAdapter;
	// PhtotoView加强的ViewPager
	private PhotoViewPager             mViewPager;
	private List<String>               listStr;
	private TextView                   mTotal, mCurrent;

	@Override
	public void init() {
		initContentView(R.layout.bbs_theme_img_scan_layout);
		// pos is zero-based and defaults to 0; the counter shows it one-based.
		int pos = getIntent().getIntExtra("pos", 0);
		listStr = getIntent().getStringArrayListExtra("list");
		mViewPager = (PhotoViewPager) findViewById(R.id.img_detail_test_pager);
		mTotal = (TextView) findViewById(R.id.img_total_id);
		mCurrent = (TextView) findViewById(R.id.img_current_id);
		mAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new GuidePageChangeListener());
		mAdapter.addData(listStr);
		// The int sum runs first, then becomes text: pos 2 with five images shows "3" and "/5".
		mCurrent.setText(pos + 1 + "");
		mTotal.setText("/" + listStr.size());
		// Called after addData, since ViewPager ignores setCurrentItem while its adapter has no
		// pages.
		mViewPager.setCurrentItem(pos);
	}

	// PhoteView的PagerAdapter
	class SamplePagerAdapter extends PagerAdapter {
		private List<String> list = new ArrayList<String>();

		public SamplePagerAdapter() {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * A null list is ignored; a non-null one is appended to what is already held, not swapped
		 * in.
		 */
		public void addData(List<String> ls) {
			if (ls != null) {
				// The adapter keeps its own copy of the list, which instantiateItem reads.
				list.addAll(ls);
				notifyDataSetChanged();
			}
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// addView below passes MATCH_PARENT for both sizes, which replaces these params.
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			String    url = list.get(position);
			if (!url.contains("http://")) {
				url = "http://bbs-server.example" + url;
			}
			WzhZkApplication.display(url, photoView);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// A tap on the photo closes the whole viewer.
					finish();
				}
			});
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its PhotoView itself, as returned by instantiateItem.
			return view == object;
		}
	}

	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// position is zero-based, so the first page shows "1".
			mCurrent.setText(position + 1 + "");
			mTotal.setText("/" + listStr.size());
		}
	}
}
