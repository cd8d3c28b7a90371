/*
 * Lists notices in a refreshable list: init sets the layout, title and adapter before calling
 * super.init, then makes the first request. getData builds the request tool once with this
 * activity as callback and sends a GET with the current paging query appended. Tapping a row opens
 * the detail screen with the notice's ID as the "id" extra.
 */
package com.galdedex.app.ui.activity.oa.nitification;

import android.content.Intent;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.oa.ZKOANotificationMainAdapter;
import com.galdedex.app.ui.modle.oa.ZKOANotifiBean;

import java.util.List;

public class ZKOANotificationMainActivity extends
		MyRefreshActivity<ZKOANotifiBean> {

	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_notification_main_layout);
		setTitleText("通知公告");
		mAdapter = new ZKOANotificationMainAdapter(this);
		super.init();
		
		mLikeListView.setBackgroundResource(getResources().getColor(android.R.color.transparent));
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<ZKOANotifiBean>>();
			mTypeToken = new TypeToken<List<ZKOANotifiBean>>() {
			};

			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// getCurrentPage(0) supplies the query that follows /Notice directly.
		mHttpRequestTool.cloneOARequest(Request.Method.GET,
				"http://api.oa.example/Notice" + getCurrentPage(0), mTypeToken,
				getClass().getSimpleName(), "OA_LOGIN");
		super.getData();
	}

	@Override
	protected void itemClick(ZKOANotifiBean data,int pos){
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		startMyActivity(in, ZKOANotificationDetailActivity.class);
		super.itemClick(data, pos);
	}
}
