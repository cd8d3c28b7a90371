/*
 * Shows one news item fetched by its "id" extra: title, formatted time, HTML content in a web
 * view, a comment-count badge and the favourite icon. success stores values on view tags for later
 * clicks: the description on the title and the web view, the favourite state on the favourite
 * click view, and the comment count on the badge. Clicks then open the comment screen, mark the
 * item as a favourite, or open a share dialog.
 */
package com.galdedex.app.ui.activity.zx;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.zx.WzhZxListBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;

public class WzhZxDetailActivity extends MyBaseActivity<WzhZxListBean>{
	private MyAppWebView mMyAppWebView;
	private TextView mTitle,mPlNum;
	private ImageView mFavImg;	
	private int mId;

	@Override
	protected void init() {
		// Defaults to 0 when the extra is missing; the fetch, comments, favourite and share link
		// all use it.
		mId = this.getIntent().getIntExtra("id", 0);
		this.initContentView(R.layout.wzh_zx_detail_layout);
		mMyAppWebView = (MyAppWebView)this.findViewById(R.id.detail_webview_1);
		this.findViewById(R.id.map_click_id).setVisibility(View.GONE);
		mPlNum = (TextView)this.findViewById(R.id.pl_num_id);
		mTitle = (TextView)this.findViewById(R.id.zx_detail_main_detail_title_id);
		mFavImg = (ImageView)this.findViewById(R.id.fav_click_img_id);
		this.getData();
		this.getSharedData();
		this.findViewById(R.id.bm_click_id).setVisibility(View.GONE);
	}
	
	@Override
	protected void getData() {
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<WzhZxListBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			this.mTypeToken = new TypeToken<WzhZxListBean>() {};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.example/News/" + mId, this.mTypeToken, this.getClass().getSimpleName(), "NEWS");
		super.getData();
	}

	@Override
	public void success(WzhZxListBean data) {
		if(data != null){
			mTitle.setText(data.getTitle());
			// The share click treats a non-null title tag as the sign that the item has loaded.
			mTitle.setTag(data.getDescription());
			((TextView)this.findViewById(R.id.zx_detail_main_detail_time_id)).setText(AppConfig.getFormatTime(data.getIntime(), "yyyy-MM-dd HH:mm:ss"));
			// The content passes through AppConfig.getStringToImg before being loaded as HTML.
			mMyAppWebView.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
			mMyAppWebView.setTag(data.getDescription());
			int plnum = data.getCommentCount();
			if(plnum > 0){
				mPlNum.setText(plnum + "");
				mPlNum.setVisibility(View.VISIBLE);
			} else {
				mPlNum.setVisibility(View.GONE);
			}
			
			if(data.isIsFav())
				mFavImg.setBackgroundResource(R.drawable.detail_fav_yes);
			else 
				mFavImg.setBackgroundResource(R.drawable.detail_fav);
			
			// Favourite state is stored on the click view's tag and read as a Boolean on click; a
			// click before load finds no tag and does nothing.
			this.findViewById(R.id.fav_click_id).setTag(data.isIsFav());
			// The comment screen receives this count as "pl_num" and seeds its badge from it.
			mPlNum.setTag(plnum);
		}
		super.success(data);
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pl_click_id:{
			Intent in = new Intent();
			// Type 0 together with this id selects this news item's comments in
			// WzhPlMainActivity's request address.
			in.putExtra("type", 0);
			in.putExtra("id", mId);
			in.putExtra("pl_num", (Integer)mPlNum.getTag());
			this.startMyActivity(in, WzhPlMainActivity.class);
		}break;

		case R.id.fav_click_id:
			if(v.getTag() == null)
				break;
			// An item already marked as a favourite only shows a toast, and the return skips
			// super.click.
			if((Boolean)v.getTag()){
				DebugUntil.createInstance().toastStr("已收藏");
				return;
			}
			// The item's kind "News", its id and the icon view are handed to the base class's
			// favourite action.
			this.userFavClick("News", mId, mFavImg);
			break;
			
		case R.id.shared_click_id:{
			// The share text comes from the web view's tag, set together with the title tag, and
			// the link is built from the id.
			if(mTitle.getTag() != null)
			this.sharedDialog(mTitle.getText().toString(), mMyAppWebView.getTag().toString(), "http://share.example/Share/News/" + mId, AppConfig.mSharedBean.getDescription(), false);
		}break;

		default:
			break;
		}
		super.click(v);
	}

}
