/*
 * Keyword search reused for two lists, chosen by the "type" extra. Type 0 searches plan tasks with
 * the task adapter and opens the task detail. Type 1 searches tracked tasks with the project-track
 * adapter and opens the project-track child screen. The search button encodes the keyword and
 * calls onRefresh, and getData then builds the URL from keywords and getCurrentPage(1). Unread
 * task rows pass pos and activity=1, so the detail screen relaunches this activity and onNewIntent
 * marks that row read.
 */
package com.galdedex.app.ui.activity.oa.task;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackChildActivity;
import com.galdedex.app.ui.adapter.oa.ZKOAProjectTrackAdapter;
import com.galdedex.app.ui.adapter.oa.ZKOATaskListAdapter;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

public class ZKOATaskSearchActivity extends MyRefreshActivity<ZKOATaskBean> {
	private EditText editText;
	private int mTypeView;
	/**
	 * The URL-encoded keyword; it stays null until the first successful search click.
	 */
	private String keywords;
	@Override
	protected void init() {
		mTypeView=getIntent().getIntExtra("type", 0);
		initContentView(R.layout.zk_oa_task_search_layout);
		editText=(EditText)findViewById(R.id.bbs_search_word);
		// The adapter must be chosen before super.init(), and list styling is applied only after
		// super.init().
		if (mTypeView==0) {
			mAdapter = new ZKOATaskListAdapter(this);
		}else{
			mAdapter =new ZKOAProjectTrackAdapter(this);
			findViewById(R.id.search_resourt_root_id).setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
		super.init();
		if (mTypeView==1) {
			mLikeListView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		}else{
			mLikeListView.setDividerHeight(1);
			mLikeListView.setDivider(ContextCompat.getDrawable(this, R.drawable.zx_item_fg));
		}
		addHeadView();
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.bbs_search_btn:
			String content=editText.getText().toString();
			// Empty input shows a toast and returns without reaching super.click.
			if (StringUtil.isEmptyString(content)) {
				DebugUntil.createInstance().toastStr("请输入搜索关键词哦！");
				return;
			}else{
				// Uri.encode escapes the text for the query string, so a space becomes %20.
				keywords = Uri.encode(content);
				onRefresh();
			}
			break;
		default:
			break;
		}
		super.click(v);
	}
	
	private void addHeadView() {
		TextView textView=new TextView(this);
		int len=getResources().getDimensionPixelOffset(R.dimen.space_10);
		textView.setPadding(len, len, len, len);
		textView.setTextSize(14);
		textView.setText("搜索结果");
		mLikeListView.addHeaderView(textView);
		// This listener replaces the base item clicks. Position 1 is ignored and the others are
		// shifted by two, so list position 2 maps to adapter item 0.
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position!=1) {
					itemClick(mAdapter.getItem(position-2),position-2);
				}
			}
		});
	}
	
	@Override
	protected void getData() {
		if(mHttpRequestTool==null){
			mHttpRequestTool = new HttpRequestTool<>();
			mTypeToken = new TypeToken<List<ZKOATaskBean>>() {};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Type 1 queries the PlanTask/Track endpoint and type 0 queries PlanTask, each with the
		// keyword and the page suffix.
		if (mTypeView==1) {
			mHttpRequestTool.cloneOARequest(Request.Method.GET,
					"http://api.oa-service.example/PlanTask/Track?keyword="+
							keywords+getCurrentPage(1), mTypeToken,
							this.getClass().getSimpleName(), "OATask_Search");
		}else{
			mHttpRequestTool.cloneOARequest(Request.Method.GET,
					"http://api.oa-service.example/PlanTask?keyword="+
							keywords+getCurrentPage(1), mTypeToken,
									this.getClass().getSimpleName(), "OATask_Search");
		}
		super.getData();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
//		标记为已读
		int pos=intent.getIntExtra("pos", 0);
		mAdapter.getAllData().get(pos).setIsRead(true);
		mAdapter.notifyDataSetChanged();
		super.onNewIntent(intent);
	}
	
	@Override
	protected void itemClick(ZKOATaskBean data, int pos) {
		Intent intent = new Intent();
		if (mTypeView==1) {
			intent.putExtra("id", data.getID());
			// In track mode the row is marked read locally right away and no flag is passed.
			// super.itemClick is only called in task mode.
			mAdapter.getItem(pos).setIsRead(true);
			mAdapter.notifyDataSetChanged();
			startMyActivity(intent ,ZKOAProjectTrackChildActivity.class);
		}else{
			intent.putExtra("id", data.getID());
			intent.putExtra("title", data.getTitle());
			intent.putExtra("activity", 1);
			// As in the main list, only unread rows carry flag and pos, so only they are reported
			// back.
			if (!data.isIsRead()) {
				intent.putExtra("flag", 1);
				intent.putExtra("pos", pos);
			}
			startMyActivity(intent ,ZKOATaskDetailActivity.class);
			super.itemClick(data, pos);
		}
	}
}
