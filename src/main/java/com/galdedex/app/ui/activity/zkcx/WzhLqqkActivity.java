/*
 * Looks up one candidate's admission status using the code and password passed in as intent
 * extras, and fills five text fields from the response. getData runs once from init, and success
 * writes the bean's public fields into the views.
 */
package com.galdedex.app.ui.activity.zkcx;

import android.net.Uri;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.zkcx.WzhLqqkBean;

/**
 * 录取情况
 */
public class WzhLqqkActivity extends MyBaseActivity<WzhLqqkBean> {

	private String mCode;
	private String mPassword;

	@Override
	protected void init() {
		// "para1" holds the code and "para2" the password; both go into the request URL.
		mCode = getIntent().getStringExtra("para1");
		mPassword = getIntent().getStringExtra("para2");
		initContentView(R.layout.wzh_lqqk_main_layout);
		setTitleText(R.string.wzh_lqzt_title_txt);
		getData();
	}

	@Override
	protected void getData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<WzhLqqkBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<WzhLqqkBean>() {
			};
		}
		// Both values are passed through Uri.encode before they are joined into the query string.
		// The request uses the https endpoint.
		mHttpRequestTool.cloneRequest(Request.Method.GET, "https://data.school.example/Admission?code="
				+ Uri.encode(mCode) + "&password=" + Uri.encode(mPassword), mTypeToken, getClass()
				.getSimpleName(), "Admission");
		super.getData();
	}

	@Override
	public void success(WzhLqqkBean data) {
		// The views are only filled when a bean arrives; on null they keep their layout defaults.
		if (data != null) {
			TextView name = (TextView) findViewById(R.id.source_name_id);
			TextView bmh = (TextView) findViewById(R.id.source_bmh_id);
			TextView zkzh = (TextView) findViewById(R.id.source_zkzh_id);
			
			TextView tdzt = (TextView) findViewById(R.id.lqqk_tdzt_id);
			TextView lqxx = (TextView) findViewById(R.id.lqqk_lqxx_id);
			// Reads the bean's public fields directly.
			name.setText(data.Name);
			bmh.setText(data.ExamineeCode);
			zkzh.setText(data.AllowCode);
			tdzt.setText(data.Mode);
			lqxx.setText(data.Senior);
		}
		super.success(data);
	}

}
