/*
 * Shows the examinee's name, examinee number and total score, fetched on every resume from the
 * same subject endpoint that the subject list uses, and routes the user to two other screens.
 * getData builds the request tool lazily, and success fills the three text views when data
 * arrives. Button gf_select_click_1 forwards the "para1" and "para2" extras this activity received
 * to WzhUserOtherGfActivity, and gf_select_click_2 opens WzhUserGfActivity.
 */
package com.galdedex.app.ui.activity.gf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.user.WzhUserOtherGfActivity;
import com.galdedex.app.ui.modle.gf.WzhGfSubjectBean;

public class WzhUserGfSelectMainActivity extends MyBaseActivity<WzhGfSubjectBean> {

	private TextView mName;
	private TextView mKsh;
	private TextView mZf;

	@Override
	protected void init() {

		initContentView(R.layout.wzh_gf_main_select_layout);

		setTitleText("估分");

		mName = (TextView) findViewById(R.id.gf_km_name_id);
		mKsh = (TextView) findViewById(R.id.gf_km_ksh_id);
		mZf = (TextView) findViewById(R.id.gf_km_zf_id);
	}

	@Override
	protected void getData() {

		// Built once and reused, because onResume calls getData each time the screen comes back.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<WzhGfSubjectBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<WzhGfSubjectBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Request.Method.GET, "http://api.school.example/Assessment/Subject", mTypeToken, getClass().getSimpleName(), "GF_KM");

		super.getData();
	}

	@Override
	public void success(WzhGfSubjectBean data) {

		// A null response leaves the text from the last load on screen.
		if (data != null) {
			mName.setText("考生姓名：" + data.getName());
			mKsh.setText("考  生  号：" + data.getExamineeCode());
			mZf.setText("总        分：" + data.getTotal());
		}

		super.success(data);
	}

	@Override
	protected void onResume() {
		getData();
		super.onResume();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.gf_select_click_1:
			Intent in = new Intent();
			// The extras are passed on as they arrived; a missing one is forwarded as null.
			in.putExtra("para1", getIntent().getStringExtra("para1"));
			in.putExtra("para2", getIntent().getStringExtra("para2"));
			startMyActivity(in, WzhUserOtherGfActivity.class);
			break;
		case R.id.gf_select_click_2:
			startMyActivity(WzhUserGfActivity.class);
			break;
		}
		super.click(v);
	}
}
