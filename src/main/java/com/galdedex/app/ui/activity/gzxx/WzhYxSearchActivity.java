/*
 * Searches schools of one type by keyword and opens a detail screen for a tapped result. The type
 * arrives as the "key" extra. The search button stores the keyword and calls onRefresh(), and
 * getData() builds a paged GET from the type and keyword. itemClick maps the type to the detail
 * mode sent to WzhYxDetailActivity.
 */
package com.galdedex.app.ui.activity.gzxx;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyRefreshActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.adapter.gzxx.WzhGzxxMainAdapter;
import com.galdedex.app.ui.modle.school.SchoolListBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

import java.util.List;

/**
 * 
 * @Package com.galdedex.app.ui.activity.gzxx 
 * @Description: 院校搜索
 */
public class WzhYxSearchActivity extends MyRefreshActivity<SchoolListBean> {
	// 请求类型标识
	private String mKey;
	/**
	 * Keyword from the last non-empty search; it stays null until one is made.
	 */
	private String mKeyWorld;
	@Override
	protected void init() {
		mKey = getIntent().getStringExtra("key");// KeyMiddleSchool HighSchool
		initContentView(R.layout.wzh_search_main_layout);
		setTitleText("院校搜索");
		mAdapter = new WzhGzxxMainAdapter(this);
		super.init();
	}

	@Override
	protected void getData() {
		// The request tool, its callback and the type token are created on the first call and
		// reused for later pages.
		if(mHttpRequestTool == null){
			mHttpRequestTool = new HttpRequestTool<List<SchoolListBean>>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<List<SchoolListBean>>() {
			};
		}
		// Example: key HighSchool and keyword "a b" give .../School/HighSchool?keyword=a%20b,
		// followed by the page suffix with base 1.
		mHttpRequestTool.cloneRequest(Method.GET, "http://service.example/School/"
				+mKey+"?keyword="+Uri.encode(mKeyWorld) +getCurrentPage(1), mTypeToken, getClass().getSimpleName(),
				"SCHOOL_LIST");
		super.getData();
	}

	@Override
	public void click(View v) {
		
		switch (v.getId()) {
		case R.id.zx_search_bt_id: //查询
			EditText txt = (EditText)findViewById(R.id.state_policy_edittext_id);
			mKeyWorld = txt.getText().toString();
			// An empty keyword shows a toast and returns, which skips both the refresh and
			// super.click.
			if(StringUtil.isEmptyString(mKeyWorld)){
				DebugUntil.createInstance().toastStr("搜索内容不能为空！");
				return;
			}
			onRefresh();
			break;
		
		}
		super.click(v);
	}
	
	@Override
	protected void itemClick(SchoolListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		// Secondary and Technical both open zy_detail, and Technical also sets isjg. Any other
		// key, such as the KeyMiddleSchool or HighSchool sent by the tab screen, opens gz_detai.
		if(mKey.equals("Secondary")){
			in.putExtra("type", "zy_detail");
		}else if(mKey.equals("Technical")){
			in.putExtra("type", "zy_detail");
			in.putExtra("isjg", true);
		}else{
			in.putExtra("type", "gz_detai");
		}
		startMyActivity(in, WzhYxDetailActivity.class);
		super.itemClick(data, pos);
	}

	
}
