/*
 * Shows admission progress as one explanation text plus a list of progress entries from a single
 * request. The "type" intent extra chooses between the junior set and the general set, and this
 * covers the title, the ad and the endpoint. The list has refresh and load-more turned off, so
 * getData runs only once from init. success fills the list and the explanation text.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.zkcx.WzhLqjdAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.modle.zkcx.WzhLqjdBean;

/**
 * 录取进度查询
 */
public class WzhLqjdMainActivity extends MyBaseActivity<WzhLqjdBean> {

	private LikeNeteasePull2RefreshListView mLikeListView;
	private WzhLqjdAdapter mAdapter;
	/**
	 * Taken from the "type" extra and defaults to 0; only the value 1 selects the junior variants.
	 */
	private int mType;

	@Override
	protected void init() {
		mType = getIntent().getIntExtra("type", 0);
		initContentView(R.layout.wzh_lqjd_main_layot);
		if (mType == 1) {
			// In junior mode the title comes from the "title" extra instead of a string resource.
			setTitleText(getIntent().getStringExtra("title"));
			getAdData("http://data.school.example/Ad/pop_JuniorProgress", "ad_JuniorProgress");
		} else {
			setTitleText(R.string.wzh_lqjd_title_txt);
			getAdData("http://data.school.example/Ad/pop_Progress", "ad_Progress");
		}
		
		mAdapter = new WzhLqjdAdapter(this);
		mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);
		// Autoload, load-more and pull-to-refresh are all turned off, so the list shows exactly
		// what the one response holds.
		mLikeListView.setAutoLoadMore(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(false);
		mLikeListView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		mLikeListView.setAdapter(mAdapter);
		getData();
	}

	protected void getData() {
		if (mHttpRequestTool == null) {
			// Parses a single WzhLqjdBean, not a list, because the response carries the
			// explanation and the entries together.
			mHttpRequestTool = new HttpRequestTool<WzhLqjdBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<WzhLqjdBean>() {
			};
		}
		// Uses the same flag as init, so the endpoint matches the ad and the title shown.
		if (mType == 1) {
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://data.school.example/Progress/Junior", mTypeToken,
					getClass().getSimpleName(), "Progress");
		} else {
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://data.school.example/Progress", mTypeToken,
					getClass().getSimpleName(), "Progress");
		}

		super.getData();
	};

	@Override
	public void success(WzhLqjdBean data) {
		if (data != null) {
			// The explanation block is made visible here, and only when data is non-null.
			findViewById(R.id.wzh_lqjd_sm_root_id).setVisibility(View.VISIBLE);
			TextView sm = (TextView) findViewById(R.id.lqjd_top_sm_id);
			sm.setText(data.getExplain());
			mAdapter.addData(data.getProgress());
		}
		// The base class handling runs after the views are filled, including when data is null.
		super.success(data);
	}

}
