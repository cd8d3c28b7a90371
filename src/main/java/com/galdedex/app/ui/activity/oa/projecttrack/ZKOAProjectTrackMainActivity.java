/*
 * Lists plan tasks under tracking. init shows the search icon in the title bar, sets the adapter
 * and makes the first request, and getData sends a GET with the paging query, building the request
 * tool only once. Tapping a row marks that row read in the adapter, redraws the list and opens the
 * feedback list for the task's ID. The title-bar search button opens the task search screen with
 * type 1.
 */
package com.galdedex.app.ui.activity.oa.projecttrack;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskSearchActivity;
import com.galdedex.app.ui.adapter.oa.ZKOAProjectTrackAdapter;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;

import java.util.List;

public class ZKOAProjectTrackMainActivity extends
		MyRefreshActivity<ZKOATaskBean> {

	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_task_main_layout);
		findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
		findViewById(R.id.app_title_right_id).setBackgroundResource(
				R.drawable.search_w);
		setTitleText("项目跟踪");
		mAdapter = new ZKOAProjectTrackAdapter(this);
		super.init();

		mLikeListView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));

		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<List<ZKOATaskBean>>();
			mTypeToken = new TypeToken<List<ZKOATaskBean>>() {
			};

			mHttpRequestTool.setHttpCallBackUi(this);
		}
		mHttpRequestTool.cloneOARequest(Request.Method.GET,
				"http://api.oa.example/PlanTask/Track" + getCurrentPage(0), mTypeToken,
				getClass().getSimpleName(), "ProjectTask_List");
		super.getData();
	}

	@Override
	protected void itemClick(ZKOATaskBean data, int pos) {
		Intent intent = new Intent();
		intent.putExtra("id", data.getID());
		// The row is marked read locally before the next screen opens, so the list shows it as
		// read without a new request.
		mAdapter.getItem(pos).setIsRead(true);
		mAdapter.notifyDataSetChanged();
		startMyActivity(intent, ZKOAProjectTrackChildActivity.class);
		super.itemClick(data, pos);
	}

	@Override
	public void click(View v) {

		if (v.getId() == R.id.app_title_right_root) {
			Intent in = new Intent();
			in.putExtra("type", 1);
			startMyActivity(in, ZKOATaskSearchActivity.class);
		}
		super.click(v);
	}
}
