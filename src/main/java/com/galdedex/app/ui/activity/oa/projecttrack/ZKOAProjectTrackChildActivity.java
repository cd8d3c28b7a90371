/*
 * Shows the paged feedback list for one task, given by the "id" extra, and opens a task detail
 * screen on tap. init wires the pull-to-refresh list with loading more switched off, then calls
 * getData, which sends a GET with the task ID and the page query. success clears the adapter on
 * refresh, appends the page, and turns loading more on only when the page was full. onRefresh,
 * onLoadMore and failed move pageIndex and isRefresh, which decide the next URL and whether old
 * rows are dropped.
 */
package com.galdedex.app.ui.activity.oa.projecttrack;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskDetailActivity;
import com.galdedex.app.ui.adapter.oa.ZKOAProjectTrackChildAdapter;
import com.galdedex.app.ui.custorm.likenetease.LikeNeteasePull2RefreshListView;
import com.galdedex.app.ui.modle.oa.ZKOAProjectTrackChildBean;
import com.galdedex.app.ui.modle.oa.ZKOAProjectTrackChildListBean;

import java.util.List;

public class ZKOAProjectTrackChildActivity extends
		MyBaseActivity<ZKOAProjectTrackChildBean> {

	protected LikeNeteasePull2RefreshListView mLikeListView;
	protected ZKOAProjectTrackChildAdapter mAdapter;

	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_xmgz_child_main_layout);
		setTitleText("反馈列表");
		mAdapter = new ZKOAProjectTrackChildAdapter(this);

		mLikeListView = (LikeNeteasePull2RefreshListView) findViewById(R.id.zx_main_listview);
		mLikeListView.setOnRefreshListener(this);
		mLikeListView.setOnLoadListener(this);
		// Loading more stays off until success receives a full page.
		mLikeListView.setAutoLoadMore(false);
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(true);
		mLikeListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The list position is shifted down by one before indexing the adapter.
						intent.putExtra("id", mAdapter.getItem(position - 1)
								.getID());
						intent.putExtra("type", 1);
						startMyActivity(intent, ZKOATaskDetailActivity.class);
					}
				});

		mLikeListView.setAdapter(mAdapter);

		mLikeListView.setDividerHeight(1);

		mLikeListView.setDivider(ContextCompat.getDrawable(this,
				R.drawable.zx_item_fg));

		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<ZKOAProjectTrackChildBean>();
			mTypeToken = new TypeToken<ZKOAProjectTrackChildBean>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}

		// Type 1 makes getCurrentPage start with &, because the URL already holds ?taskID=.
		mHttpRequestTool.cloneOARequest(Request.Method.GET,
				"http://api.oa.example/TaskFeedback?taskID=" + getIntent().getIntExtra("id", 0)
						+ getCurrentPage(1), mTypeToken,
				getClass().getSimpleName(), "TaskFeedback");
		super.getData();
	}

	@Override
	public void success(ZKOAProjectTrackChildBean data) {
		// The indicator is stopped before the null check, so it ends even on an empty reply.
		mLikeListView.stopCommplete();
		if (data != null) {
			TextView num = (TextView) findViewById(R.id.oa_xmgz_child_sum_id);
			num.setText("总共" + data.getCount() + "条");
			List<ZKOAProjectTrackChildListBean> ls = data.getData();
			// 如果是刷新则清除数据
			if (isRefresh) {
				mAdapter.clearAll();
			}
			// An empty page leaves both the adapter and the load-more flags untouched.
			if (ls.size() > 0) {
				isRefresh = true;

				// A page shorter than pageSize is treated as the last one: with pageSize 10, 7
				// rows turn loading more off, while 10 rows keep it on.
				if (ls.size() < pageSize) {
					mLikeListView.setAutoLoadMore(false);
					mLikeListView.setCanLoadMore(false);
				} else {
					mLikeListView.setAutoLoadMore(true);
					mLikeListView.setCanLoadMore(true);
				}

				mAdapter.addData(ls);
			}
		}
		super.success(data);
	}

	@Override
	public void failed(VolleyError error) {
		// A failed load rolls back the step made by onLoadMore, but never below 1: pageIndex 3
		// becomes 2, and 1 stays 1.
		pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
		mLikeListView.stopCommplete();
		super.failed(error);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		pageIndex++;
		getData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		pageIndex = 1;
		getData();
	}

	@Override
	protected String getCurrentPage(int type) {
		// With pageSize 10 and pageIndex 2, type 0 gives ?pageSize=10&pageIndex=2 and any other
		// type gives &pageSize=10&pageIndex=2.
		return (type == 0) ? "?pageSize=" + pageSize + "&pageIndex="
				+ pageIndex : "&pageSize=" + pageSize + "&pageIndex="
				+ pageIndex;
	}

}
