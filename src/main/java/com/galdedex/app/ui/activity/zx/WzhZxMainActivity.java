/*
 * News screen with two modes, chosen by the "id" extra. With no id, it fetches news groups, or
 * question groups when "type" is non-zero, builds one tab and one WzhZxItemFragment per group, and
 * loads the first tab; ads then change as tabs are selected. With an id, it shows a paged list for
 * that group itself through the adapter and getData, titled from the "title" extra. Clicking a
 * list item records it as read and opens the detail screen.
 */
package com.galdedex.app.ui.activity.zx;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.adapter.zx.WzhZxMainAdapter;
import com.galdedex.app.ui.fragment.zx.WzhZxItemFragment;
import com.galdedex.app.ui.modle.zx.TabEntity;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.ui.modle.zx.WzhZxNewGroupBean;
import com.galdedex.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WzhZxMainActivity extends MyRefreshActivity<WzhZxListBean> implements OnTabSelectListener{
	private CommonTabLayout mTabLayout;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
	private int mType;
	private String mID;
	
	@Override
	protected void init() {
		this.readerAll();
		mID = this.getIntent().getStringExtra("id");
		mType = this.getIntent().getIntExtra("type",0);
		this.initContentView(R.layout.wzh_zx_main_layout);
		mTabLayout = (CommonTabLayout)this.findViewById(R.id.flyco_tab_layout_id);
		mTabLayout.setOnTabSelectListener(this);
		// An empty id selects tab mode; a non-empty id selects single-group list mode.
		if(StringUtil.isEmptyString(mID)){
			if(mType != 0) {
				this.setTitleText("常见问题");// 常见问题
				this.getAdData("http://api.example/Ad/pop_news_10", "ad10");
			}else {
				this.setTitleText("教育资讯"); // 教育资讯
				this.getAdData("http://api.example/Ad/pop_news_9", "ad9");
			}
			this.getNewGroup();
		} else {
			this.findViewById(R.id.zx_item_root_id).setVisibility(View.VISIBLE);
			this.setTitleText(this.getIntent().getStringExtra("title"));
			// Only ids "11" and "10" load an ad in list mode; any other group id loads none.
			if(mID.equals("11")){
				this.getAdData("http://api.example/Ad/pop_news_11", "ad11");
			} else if(mID.equals("10")){
				this.getAdData("http://api.example/Ad/pop_news_10", "ad10");
			}
			this.getData();
			mAdapter = new WzhZxMainAdapter(this);
			super.init();
		}
	}
	
	/**
	 * Uses its own request tool with an inline callback, separate from mHttpRequestTool, and
	 * passes failures to the activity's error handling.
	 */
	private void getNewGroup(){
		HttpRequestTool<List<WzhZxNewGroupBean>> httpUtil = new HttpRequestTool<List<WzhZxNewGroupBean>>();
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<WzhZxNewGroupBean>>() {
			@Override
			public void success(List<WzhZxNewGroupBean> data) {
				if(data != null) initTabLayout(data);
			}
			@Override
			public void requestType(String Type) {
			}
			@Override
			public void failed(VolleyError error) {
				WzhZxMainActivity.this.error(error);
			}
		});
		TypeToken<List<WzhZxNewGroupBean>> typeUtil = new TypeToken<List<WzhZxNewGroupBean>>() {};
		if(mType != 0){
			httpUtil.cloneRequest(Request.Method.GET, "http://api.example/NewsGroup/GetQuestion", typeUtil, this.getClass().getSimpleName(), "NewsGroup");
		} else {
			httpUtil.cloneRequest(Request.Method.GET, "http://api.example/NewsGroup", typeUtil, this.getClass().getSimpleName(), "NewsGroup");
		}
		// Calls the base class getData, not the override below, so the news-list request is not
		// set up in tab mode.
		super.getData();
	}
	
	private void initTabLayout(List<WzhZxNewGroupBean> data){
		mTabLayout.setVisibility(View.VISIBLE);
		this.findViewById(R.id.fl_change).setVisibility(View.VISIBLE);
		// Each group adds one tab and one fragment at the same index, and onTabSelect relies on
		// that alignment.
		for(int i = 0; i < data.size(); i++){
			String tempid = data.get(i).getID();
			tabs.add(new TabEntity(data.get(i).getName(), 0, 0));
			WzhZxItemFragment temp = new WzhZxItemFragment();
			temp.setID(tempid);
			fragments.add(temp);
		}
		// Only the first tab's fragment gets getData here; later selections call notifyData on the
		// chosen fragment instead.
		mTabLayout.setTabData(tabs , this.getSupportFragmentManager(), R.id.fl_change, fragments);
		((WzhZxItemFragment)fragments.get(0)).getData();
	}

	@Override
	public void onTabSelect(int position) {
		// The ad depends on the tab count. With more than two tabs, positions 0 and 1 get ad9 and
		// ad8 and every later position gets ad7, so with four tabs, positions 2 and 3 both show
		// ad7. With exactly two tabs they get ad10 and ad11. With one tab the ad never changes.
		if(tabs.size() > 2){
			if(position == 0){
				this.getAdData("http://api.example/Ad/pop_news_9", "ad9");
			} else if(position == 1){
				this.getAdData("http://api.example/Ad/pop_news_8", "ad8");
			} else {
				this.getAdData("http://api.example/Ad/pop_news_7", "ad7");
			}
		} else if(tabs.size() == 2){
			if(position == 0){
				this.getAdData("http://api.example/Ad/pop_news_10", "ad10");
			} else if(position == 1){
				this.getAdData("http://api.example/Ad/pop_news_11", "ad11");
			}
		}
		((WzhZxItemFragment)fragments.get(position)).notifyData();
	}

	@Override
	public void onTabReselect(int position) {
	}

	@Override
	protected void itemClick(WzhZxListBean data, int pos) {
		// The id is recorded first, and the adapter is then redrawn so the list reflects it.
		this.writeReader(data.getID());
		mAdapter.notifyDataSetChanged();
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		this.startMyActivity(in, WzhZxDetailActivity.class);
		super.itemClick(data, pos);
	}
	
	@Override
	public void getData(){
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<List<WzhZxListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<List<WzhZxListBean>>() {};
		}
		// The group id is read again from the intent, the same value as mID; unlike the other
		// lists, the page suffix comes from getCurrentPage(1).
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/News?groupID=" + this.getIntent().getStringExtra("id") + this.getCurrentPage(1), this.mTypeToken, this.getClass().getSimpleName(), "NEWS");
		super.getData();
	}
}
