/*
 * Shows one school's detail page. init reads the intent extras and maps the "type" string to an
 * index, and getData then requests the school record. success fills the header and stores values
 * in view tags, works out the type from the record when the intent gave none, and passes the
 * record to setVisableView to choose the layout. click later reads those tags, plus the mId,
 * mSchoolId, mPlNum and isJx fields, to open other screens, dial, share or add a favorite, so most
 * buttons do nothing useful until success has run.
 */
package com.galdedex.app.ui.activity.zyxx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.WzhNlWebActivity;
import com.galdedex.app.ui.activity.user.WzhSchoolBmActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhYxActivity;
import com.galdedex.app.ui.activity.zx.WzhPlMainActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.school.SchoolListBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

public class WzhYxDetailActivity extends MyBaseActivity<SchoolListBean>{

	private int mId;
	private int mPlNum;
	private int mSchoolId;
	/**
	 * Its tag also carries the record's description, which the share action reads.
	 */
	private MyAppWebView mMyAppWebView1;//中职详情Web
	private MyAppWebView mMyAppWebView2;
	private ImageView mFavImg;
	/**
	 * The index of the matching string becomes mTypePosition, so the positions are 0 to 3 in this
	 * order.
	 */
	private String[] mTypeArray = {"gz_detai","mxtj_gz_detail","mxtj_zy_detail","zy_detail"};
	/**
	 * -1 means the type is unknown and must be resolved from the response's schoolType.
	 */
	private int mTypePosition = -1;
	/**
	 * Decides between "Technology" and "Occupation" when a favorite is added for positions 2 and
	 * 3.
	 */
	private boolean isJx;
	
	@Override
	protected void init() {
		String  type = getIntent().getStringExtra("type");
		isJx = getIntent().getBooleanExtra("isjg", false);
		// A null, empty or unmatched type gives -1.
		mTypePosition = getTypePosition(type);
		// This count is only a starting value: setVisableView replaces it with the record's
		// comment count.
		mPlNum = getIntent().getIntExtra("num", 0);
		mId = getIntent().getIntExtra("id", 0);
		initContentView(R.layout.wzh_yx_detail_layout);
		mMyAppWebView1 = (MyAppWebView)findViewById(R.id.detail_webview_1);
		mMyAppWebView2 = (MyAppWebView)findViewById(R.id.detail_webview_2);
		mFavImg = (ImageView)findViewById(R.id.fav_click_img_id);
		// The web views and favorite image are looked up before the request so that success can
		// use them.
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			   mHttpRequestTool = new HttpRequestTool<SchoolListBean>();
	           mHttpRequestTool.setHttpCallBackUi(this);
	           mTypeToken = new  TypeToken<SchoolListBean>()
	                   {};
	         }
		String url = "http://backend.example/School/";
		// Positions 1 and 2 use the Elite endpoint. For example, "mxtj_zy_detail" maps to 2, so
		// the request goes to the Elite path plus the id.
		if(mTypePosition == 1 || mTypePosition == 2){
			url = url + "Elite/";
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET,url+mId,mTypeToken,getClass().getSimpleName(),"SCHOOL_DETAIL");
		super.getData();
	}
	
	@Override
	public void success(SchoolListBean data) {
		if(data != null){
			if(!StringUtil.isEmptyString(data.getFace())){
				ImageView face = (ImageView)findViewById(R.id.detail_img_id);
				WzhZkApplication.display("http://backend.example" + data.getFace(), face);
				face.setVisibility(View.VISIBLE);
			}
			// The plan flag and the code are stored on two separate views, and the zsjhs click
			// case reads both.
			findViewById(R.id.detail_zsjhs_click_txt_id).setTag(data.isPlan());
			findViewById(R.id.detail_zsjhs_click_id).setTag(data.getCode());
			if(data.isAllowSign()){
				findViewById(R.id.bm_click_id).setVisibility(View.VISIBLE);
			}
			// For example, schoolType 2 sets position 3 and isJx. Any schoolType outside 0 to 3
			// leaves -1, so none of setVisableView's type branches run, but its shared steps still
			// do.
			if(mTypePosition == -1){
				int schoolType = data.getSchoolType();
				if(schoolType == 0){
					mTypePosition = 0;
				}else if(schoolType == 1){
					mTypePosition = 0;
				}else if(schoolType == 2){
					mTypePosition = 3;
					isJx = true;
				}else if(schoolType == 3){
					mTypePosition = 3;
				}
			}
			setVisableView(data,mTypePosition);
		}
		super.success(data);
	}
	
	/**
	 * Linear search over mTypeArray. For example, "zy_detail" returns 3.
	 */
	private int getTypePosition(String type){
		if(!StringUtil.isEmptyString(type)){
			for(int i = 0;i < mTypeArray.length;i++){
				if(type.equals(mTypeArray[i])){
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * In each type, a record without a SchoolWeb URL shows its own content as HTML, and one with a
	 * URL loads that site into the first web view and hides the header. Without a URL, types 0 and
	 * 3 show the header with name and address in the first web view, and types 1 and 2 hide the
	 * header and use the second web view.
	 */
	private void setVisableView(SchoolListBean data,int type){
		if(data!=null){
			// Elite records get a link to the matching regular school record, and the target
			// school id is kept in the tag.
			if(type == 1 || type == 2){
				findViewById(R.id.mxtj_click_yxdetail_id).setVisibility(View.VISIBLE);
				findViewById(R.id.mxtj_click_yxdetail_id).setTag(data.getSchoolID());
			}
			// The server's comment count replaces the count from the intent, and it is then passed
			// on to the comment screen.
			mPlNum = data.getCommentCount();
			mSchoolId = data.getID();
			findViewById(R.id.detail_call_click_id).setTag(data.getTel());
			// An empty link is stored as null so that the click shows the "no website" toast.
			findViewById(R.id.detail_wgw_click_txt_id).setTag(StringUtil.isEmptyString(data.getLink()) ? null : data.getLink());
			if(type == 0){
				if(StringUtil.isEmptyString(data.getSchoolWeb())){
					findViewById(R.id.map_click_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_webview_2).setVisibility(View.GONE);
					findViewById(R.id.detail_webview_1).setVisibility(View.VISIBLE);
					TextView name = (TextView) findViewById(R.id.detail_name_id);
					TextView area = (TextView) findViewById(R.id.detail_area_id);
					name.setText(data.getName());
					area.setText(data.getAddress());
					mMyAppWebView1.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
				}else{
					setTitleText(data.getName());
					mMyAppWebView1.setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
					mMyAppWebView1.loadUrl(data.getSchoolWeb());
				}
			}else if(type == 1){
				if(StringUtil.isEmptyString(data.getSchoolWeb())){
					findViewById(R.id.map_click_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
					findViewById(R.id.detail_webview_2).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_webview_1).setVisibility(View.GONE);
					mMyAppWebView2.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
				}else{
					setTitleText(data.getName());
					mMyAppWebView1.loadUrl(data.getSchoolWeb());
					mMyAppWebView1.setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
				}
			}else if(type == 2){
				if(StringUtil.isEmptyString(data.getSchoolWeb())){
					findViewById(R.id.map_click_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
					findViewById(R.id.detail_webview_2).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_webview_1).setVisibility(View.GONE);
					mMyAppWebView2.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
				}else{
					setTitleText(data.getName());
					mMyAppWebView1.loadUrl(data.getSchoolWeb());
					mMyAppWebView1.setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
				}
			}else if(type == 3){
				if(data != null){
					mSchoolId = data.getID();
				}
				if(StringUtil.isEmptyString(data.getSchoolWeb())){
					findViewById(R.id.map_click_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_top_root_id).setVisibility(View.VISIBLE);
					findViewById(R.id.detail_webview_2).setVisibility(View.GONE);
					findViewById(R.id.detail_webview_1).setVisibility(View.VISIBLE);
					TextView name = (TextView) findViewById(R.id.detail_name_id);
					TextView area = (TextView) findViewById(R.id.detail_area_id);
					if(data != null){
						name.setText(data.getName());
						area.setText(data.getAddress());
						mMyAppWebView1.loadTextToHtml(AppConfig.getStringToImg(data.getContent()));
					}
				}else{
					setTitleText(data.getName());
					mMyAppWebView1.setVisibility(View.VISIBLE);
					mMyAppWebView1.loadUrl(data.getSchoolWeb());
					findViewById(R.id.detail_top_root_id).setVisibility(View.GONE);
				}
			}
			TextView plnum = (TextView) findViewById(R.id.pl_num_id);
			// The badge shows only for counts above zero.
			if(mPlNum > 0){
				plnum.setVisibility(View.VISIBLE);
				plnum.setText(mPlNum + "");
			}else{
				plnum.setVisibility(View.GONE);
			}
			if(data != null){
				mMyAppWebView1.setTag(data.getDescription());
				findViewById(R.id.shared_click_id).setTag(data.getName());
				findViewById(R.id.map_click_id).setTag(data.getLocation());
				// The icon and the favorite click tag are set together, so the click can tell
				// whether the school is already a favorite.
				if(data.isIsFav()){
					mFavImg.setBackgroundResource(R.drawable.detail_fav_yes);
				}else{
					mFavImg.setBackgroundResource(R.drawable.detail_fav);
				}
				findViewById(R.id.fav_click_id).setTag(data.isIsFav());
			}
		}
	}
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.map_click_id:
			if(v.getTag() != null){
				clickMap((String) v.getTag());
			}
			break;
		case R.id.pl_click_id:
			Intent in = new Intent();
			in.putExtra("type", 1);
			in.putExtra("id", mSchoolId);
			in.putExtra("pl_num", mPlNum);
			startMyActivity(in, WzhPlMainActivity.class);
			break;
		case R.id.fav_click_id:
			// The tag is null until the record arrives, so taps before then are ignored.
			if(v.getTag() == null){
				return;
			}
			if((Boolean)v.getTag()){
				DebugUntil.createInstance().toastStr("已收藏");
				return;
			}else{
				String tempType = "";
				// Positions 0 and 1 use "MiddleSchool", and 2 and 3 depend on isJx. With -1 the
				// type stays an empty string. For example, position 3 with isJx false sends
				// "Occupation".
				if(mTypePosition == 0 || mTypePosition == 1){
					tempType = "MiddleSchool";
				}
				if(mTypePosition == 2 || mTypePosition == 3){
					if(isJx){
						tempType = "Technology";
					}else{
						tempType = "Occupation";
					}
				}
				userFavClick(tempType,mId,mFavImg);
			}
			break;
		case R.id.shared_click_id:
			if(v.getTag() != null){
				String face = "";
				// The image description comes from the shared bean when it is set, and otherwise
				// it is an empty string.
				if(AppConfig.mSharedBean != null){
					face = AppConfig.mSharedBean.getDescription();
				}
				// The title is the name tag and the text is the description on the first web view,
				// and the share link is built from the intent id.
				sharedDialog((String) v.getTag(), (String) mMyAppWebView1.getTag(), "http://portal.example/Share/School/" + mId,face,false);
			}
			break;
		case R.id.bm_click_id:
			Intent bm = new Intent();
			bm.putExtra("id", mId);
			startMyActivity(bm, WzhSchoolBmActivity.class);
			break;
		case R.id.detail_call_click_id:
			if(v.getTag() == null){
				DebugUntil.createInstance().toastStr("无效的电话号码！");
				return;
			}
			String tel = (String) v.getTag();
			AppConfig.callPhone(this, tel);
			break;
		case R.id.detail_wgw_click_txt_id:
			if(v.getTag() != null){
				TextView title = (TextView) findViewById(R.id.detail_name_id);
				String url = (String) v.getTag();
				Intent wgw = new Intent();
				wgw.putExtra("title", title.getText().toString());
				wgw.putExtra("id", url);
				startMyActivity(wgw, WzhNlWebActivity.class);
			}else{
				DebugUntil.createInstance().toastStr("无官网信息");
			}
			break;
		case R.id.detail_zsjhs_click_txt_id:
			// The tag is null before the data loads. When the plan flag is true, the code is read
			// from the sibling view's tag and passed on.
			if(v.getTag() != null){
				Boolean isplan = (Boolean) v.getTag();
				if(isplan){
					String code = (String) findViewById(R.id.detail_zsjhs_click_id).getTag();
					Intent inyx = new Intent();
					inyx.putExtra("id", code);
					startMyActivity(inyx, WzhZsjhYxActivity.class);
				}else{
					DebugUntil.createInstance().toastStr("计划数暂未公布！");
				}
			}
			break;
		case R.id.mxtj_click_yxdetail_id:
			// This opens this same activity for the linked school id. The final type extra is
			// "gz_detai" at position 1 and "zy_detail" otherwise, so the new page uses the
			// regular, non-Elite endpoint.
			Intent in1 = new Intent();
			in1.putExtra("id", (Integer)v.getTag());
			in1.putExtra("type", "mxtj_gz_detail");
			if(mTypePosition == 1){
				in1.putExtra("type", "gz_detai");
			}else{
				in1.putExtra("type", "zy_detail");
			}
			in1.putExtra("isjg", isJx);
			startMyActivity(in1, WzhYxDetailActivity.class);
			break;
		}
		// Cases that return early, such as an already-favorited school or a missing phone number,
		// skip super.click.
		super.click(v);
	}
	
	/**
	 * Shows the plan count when num is above zero, and otherwise shows the "not yet published"
	 * text.
	 */
	private void showZsjhNum(int num){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提醒");
		dialog.setIcon(R.drawable.xt_ts);
		String temp = "暂未公布";
		if(num > 0){
			temp = "招生计划数：" +num;
		}
		dialog.setMessage(temp);
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
