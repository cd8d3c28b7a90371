/*
 * Lists pending tasks page by page through the refresh base class. The search icon opens the
 * search screen, and tapping a row opens the task detail. Unread rows pass "flag" and "pos", so
 * the detail screen can return here through onNewIntent, and the row is then marked read locally
 * without a reload.
 */
package com.galdedex.app.ui.activity.oa.task;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.oa.ZKOATaskListAdapter;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;

import java.util.List;

public class ZKOATaskMainActivity extends MyRefreshActivity<ZKOATaskBean> {

	@Override
	protected void init() {
		initContentView(R.layout.zk_oa_task_main_layout);
		setTitleText("待办事宜");
		findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
		findViewById(R.id.app_title_right_id).setBackgroundResource(R.drawable.search_w);
		// The adapter is assigned before super.init(), and mLikeListView is only used after it.
		mAdapter = new ZKOATaskListAdapter(this);
		super.init();
		mLikeListView.setDividerHeight(1);
		mLikeListView.setDivider(ContextCompat.getDrawable(this, R.drawable.zx_item_fg));
		getData();
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.app_title_right_root:
			startMyActivity(ZKOATaskSearchActivity.class);
			break;
		default:
			break;
		}
		super.click(v);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
//		标记为已读
		int pos=intent.getIntExtra("pos", 0);
		// pos indexes the adapter's full list and defaults to 0 when the extra is missing.
		mAdapter.getAllData().get(pos).setIsRead(true);
		mAdapter.notifyDataSetChanged();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void getData() {
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<ZKOATaskBean>>(){};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// The page suffix from getCurrentPage(0) is appended straight to the PlanTask path.
		mHttpRequestTool.cloneOARequest(Request.Method.GET,
				"http://api.oa-service.example/PlanTask"+
		getCurrentPage(0), mTypeToken,
						this.getClass().getSimpleName(), "OATask_List");
		super.getData();
	}
	
	@Override
	protected void itemClick(ZKOATaskBean data, int pos) {
		Intent intent = new Intent();
		intent.putExtra("id", data.getID());
		intent.putExtra("title", data.getTitle());
		// Only unread rows get flag and pos. A read row opens the detail without them, so the
		// detail's finish does not come back here.
		if (!data.isIsRead()) {
			intent.putExtra("flag", 1);
			intent.putExtra("pos", pos);
		}
		startMyActivity(intent ,ZKOATaskDetailActivity.class);
		super.itemClick(data, pos);
	}
}
