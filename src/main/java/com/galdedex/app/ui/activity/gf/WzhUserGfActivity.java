/*
 * Shows a list of assessment subjects fetched with a GET request, and opens the question screen
 * for the subject that is tapped. init sets up a list that cannot refresh, backed by
 * UserGfAdapter. Each onResume clears the adapter and calls getData, and the response reaches
 * success, which appends the returned subject list to the adapter. Tapping an item passes that
 * subject's ID and name as the "id" and "name" extras to WzhUserGfTkActivity.
 */
package com.galdedex.app.ui.activity.gf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.user.UserGfAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectBean;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectListBean;

/**
 * desc   : 自我评估科目列表
 */
public class WzhUserGfActivity extends MyBaseActivity<WzhGfSubjectBean> {

	private LikeNeteasePull2RefreshListView mLikeListView;
	private UserGfAdapter mAdapter;

	@Override
	protected void init() {

		initContentView(R.layout.wzh_gf_select_km_layout);

		mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);

		setTitleText("选择科目");

		mAdapter = new UserGfAdapter(this);
		// Load-more and pull-to-refresh are off, so the request made in onResume is the only thing
		// that fills the list.
		mLikeListView.setAutoLoadMore(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(false);
		mLikeListView.setAdapter(mAdapter);
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list position is reduced by one before indexing the adapter, so position 1
				// reads adapter item 0.
				WzhGfSubjectListBean data = mAdapter.getItem(position - 1);

				Intent in = new Intent();
				in.putExtra("id", data.getID());
				in.putExtra("name", data.getName());
				startMyActivity(in, WzhUserGfTkActivity.class);
			}
		});
	}

	@Override
	protected void getData() {
		// The tool and the type token are built on the first call only and reused after that,
		// since onResume calls getData on every return to the screen.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<WzhGfSubjectBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<WzhGfSubjectBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.school.example/Assessment/Subject", mTypeToken, getClass().getSimpleName(), "GF_KM");

		super.getData();
	}

	@Override
	public void success(WzhGfSubjectBean data) {
		if (data != null) {
			mAdapter.addData(data.getSubject());
		}
		super.success(data);
	}

	@Override
	protected void onResume() {
		// Clearing first stops success from appending the same subjects a second time on each
		// resume.
		mAdapter.clearAll();
		getData();
		super.onResume();
	}

}
