/*
 * Shows a paged forum list in one of two modes, chosen by mForumCount. Below 1 it lists the topics
 * of forum mCurrentType; otherwise it lists the sub-forums under parent mCurrentType. The mode
 * picks the adapter in init(), the URL in getData() and the screen opened in itemClick(), so both
 * setters need to run before those. notifyData() sends the advert request, then the list request
 * 200 ms later, and the first non-empty advert reply adds a horizontal header row.
 */
package com.galdedex.app.ui.fragment.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.bbs.BBsThemeActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.adapter.bbs.BBsAttentionHorizontalScrollViewAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsAttentionListAdapter;
import com.galdedex.app.ui.adapter.bbs.BBsThemeListAdapter;
import com.galdedex.app.ui.fragment.MyRefreshFragment;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.modle.bbs.BBsThemeListBean;

import java.util.List;

public class BBsThemeFragment extends MyRefreshFragment<BBsThemeListBean>{
	/**
	 * Values below 1 mean the topic list and 1 or more mean the forum list; the default of 0 gives
	 * the topic mode.
	 */
	private int mForumCount;
	// 轮播控件
	private BBsAttentionHorizontalScrollViewAdapter mBBsAttentionHorizontalScrollViewAdapter;
	
	
	public void setForumCount(int forumCount){
		mForumCount = forumCount;
	}
	
	/**
	 * Sent as forumID in topic mode or parentID in forum mode, and appended to the request and
	 * advert tags.
	 */
	private int mCurrentType = 0;
	
	public void setCurrentType(int type){
		mCurrentType = type;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.bbs_theme_layout,container,false);
		return mView;
	}
	
	@Override
	protected void init() {
		// The adapter is chosen before the base init() runs, and mLikeListView is used only after
		// that call.
		if(mForumCount<1){
			mAdapter = new BBsThemeListAdapter(getActivity());	
		}else{
			mAdapter = new BBsAttentionListAdapter(getActivity());
		}
		super.init();
		
		// Only the topic list gets the 15 px gap between rows.
		if(mForumCount<1){
			mLikeListView.setDividerHeight(15);
		}
		mLikeListView.setBackgroundResource(getResources().getColor(android.R.color.transparent));
	}
	
	@Override
	protected void getData() {
		newRequest();
		mTypeToken = new TypeToken<List<BBsThemeListBean>>(){};
		// Both modes use the same tag, for example themelist5 for mCurrentType 5; only the path
		// and query key differ, with getCurrentPage(1) appended.
		if(mForumCount<=0){
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://host.example/BBS/Subject?forumID="+mCurrentType+""
					+getCurrentPage(1), mTypeToken, getClass().getSimpleName(),"themelist"+mCurrentType);//话题列表
		}else{
			mHttpRequestTool.cloneRequest(Request.Method.GET, "http://host.example/BBS/Forum"
					+"?parentID="+mCurrentType+getCurrentPage(1), mTypeToken, getClass().getSimpleName(),"themelist"+mCurrentType);//关注论坛列表
		}
	}
	
	private void addHeader(){
		LayoutInflater inflaters = LayoutInflater.from(getActivity());
		View header = inflaters.inflate(R.layout.bbs_attention_list_item_header_layout,null);
		initHeaderView(header);
		mLikeListView.addHeaderView(header);
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Skips the list's own header and the advert header.
				int i = position - mLikeListView.getHeaderViewsCount();
				// A tap on a header gives a negative index and is ignored; with one header,
				// position 3 maps to adapter item 2.
				if (i < 0) return;
				itemClick(mAdapter.getItem(i), i);
			}
		});
	}
	
	private void initHeaderView(View v){
		// 横向轮播图
		RecyclerView 	recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_id);
				// Creating this adapter marks the header as added, which stops success() from
				// adding a second header.
				mBBsAttentionHorizontalScrollViewAdapter = new BBsAttentionHorizontalScrollViewAdapter(getActivity());
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				layoutManager
						.setOrientation(LinearLayoutManager.HORIZONTAL);
				recyclerView.setLayoutManager(layoutManager);
				mBBsAttentionHorizontalScrollViewAdapter
						.setMyItemClickListener(new BBsAttentionHorizontalScrollViewAdapter.MyItemClickListener() {
							@Override
							public void onItemClick(View view,
									int position) {
								// 点击不做处理
							}
						});
				recyclerView.setAdapter(mBBsAttentionHorizontalScrollViewAdapter);

	}
	
	@Override
	protected void itemClick(BBsThemeListBean data, int pos) {
		Intent intent = new Intent();
		intent.putExtra("pos", pos);
		// Topic mode passes the id as returned plus the title; forum mode passes the id converted
		// to a String.
		if(mForumCount<1){
			intent.putExtra("id", data.getID());
			intent.putExtra("title", data.getTitle());
			startMyActivity(intent, BBsThemeDetailActivity.class);
		}else{
			intent.putExtra("id", data.getID()+"");
			startMyActivity(intent,BBsThemeActivity.class);
		}
		super.itemClick(data, pos);
	}
	
	private void getBBsAdvertData(){
		HttpRequestTool<List<AdvertBean>> httpUtil = new HttpRequestTool<List<AdvertBean>>();
		TypeToken<List<AdvertBean>> typeUtil = new TypeToken<List<AdvertBean>>(){};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<List<AdvertBean>>(){
			@Override
			public void requestType(String type) {
				
			}

			@Override
			public void success(List<AdvertBean> data) {
				// The advert header is added once, by the first non-empty advert response.
				if(data!=null&&data.size()>0&&mBBsAttentionHorizontalScrollViewAdapter==null){
					// addHeader() must run first because it creates the adapter that addData() is
					// called on.
					addHeader();
					mBBsAttentionHorizontalScrollViewAdapter.addData(data);
				}
			}

			@Override
			public void failed(VolleyError error) {
				
			}
		});
		
		httpUtil.cloneRequest(Request.Method.GET,"http://host.example/Ad/BBS_"+mCurrentType, typeUtil, getClass().getSimpleName(), "BBS_ADVERT"+mCurrentType);
	}
	
	public void changeGzStatu(int pos,boolean isAttention,int addnum){
		// Counts change only when the attention state flips, so a repeated call is not counted
		// twice. For example, a count of 10 with the flag false becomes 11 on a true call and
		// stays 11 on a second one. A negative addnum lowers the subject count.
		if(mAdapter.getItem(pos).isIsAttention()!=isAttention){
			if(isAttention){
				mAdapter.getItem(pos).setAttentionCount(mAdapter.getItem(pos).getAttentionCount()+1);
			}else{
				mAdapter.getItem(pos).setAttentionCount(mAdapter.getItem(pos).getAttentionCount()-1);
			}
			mAdapter.getItem(pos).setIsAttention(isAttention);
		}
		if(addnum!=0){
			mAdapter.getItem(pos).setSubjectCount(mAdapter.getItem(pos).getSubjectCount()+addnum);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void notifyData() {
		if(!isNotify){
			getBBsAdvertData();
			// The Handler uses the calling thread's looper, so getData() runs on that thread 200
			// ms after the advert request is sent.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getData();
				}
			}, 200);
		}
	}

}
