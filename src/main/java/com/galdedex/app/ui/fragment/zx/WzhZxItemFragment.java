/*
 * Shows one group's news in a refreshable list, paging a GET endpoint keyed by the id from setID.
 * success marks that data arrived, and until then notifyData keeps retrying. A click opens a link
 * screen or the detail screen.
 */
package com.galdedex.app.ui.fragment.zx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.adapter.zx.WzhZxMainAdapter;
import com.galdedex.app.ui.fragment.MyRefreshFragment;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

public class WzhZxItemFragment extends MyRefreshFragment<WzhZxListBean> {
	/**
	 * Must be set through setID before getData runs; otherwise the URL carries the text "null" as
	 * the group.
	 */
	private String mID;
	private boolean isSuccess;

	public void setID(String id) {
		mID = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.wzh_include_listview_layout,
				container, false);
		return mView;
	}

	@Override
	protected void init() {
		mAdapter = new WzhZxMainAdapter(getActivity());
		super.init();
	}

	@Override
	protected void itemClick(WzhZxListBean data, int pos) {
		((MyBaseActivity) getActivity()).writeReader(data.getID());
		// The screen is chosen by whether Face is non-empty: with a face, the item's link goes to
		// AppConfig.startTypeActivity; otherwise its ID goes to WzhZxDetailActivity under "id".
		if (!StringUtil.isEmptyString(data.getFace())) {
			startMyActivity(AppConfig.startTypeActivity(false, 0,
					data.getLink(), getActivity()));
		} else {
			Intent in = new Intent();
			in.putExtra("id", data.getID());
			startMyActivity(in, WzhZxDetailActivity.class);
		}
		mAdapter.notifyDataSetChanged();
		super.itemClick(data, pos);
	}

	@Override
	public void getData() {
		// The helper and type token are made once, then reused by later pages and retries.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<WzhZxListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<WzhZxListBean>>() {
			};
		}
		String url = "http://api.zkapp.example/News?groupID=" + mID
				+ getCurrentPage(1);
		mHttpRequestTool.cloneRequest(Request.Method.GET, url, mTypeToken,
				getClass().getSimpleName(), "NEWS");
		super.getData();
	}

	@Override
	public void success(List<WzhZxListBean> data) {
		isSuccess = true;
		super.success(data);
	}

	@Override
	public void notifyData() {
		// isSuccess is set only in success and never cleared, so once a load succeeds notifyData
		// does nothing; before that, each call schedules one more getData 100 ms later.
		if (!isSuccess) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			}, 100);
		}
	}
}
