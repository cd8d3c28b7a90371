/*
 * Shows the total score worked out on the question screen and lets the user either redo the
 * subject or save that score with a POST. init reads the "id", "name" and "total" extras and
 * colors the subject name inside the title line. The left button reopens WzhUserGfTkActivity with
 * the same id and name and closes this screen. The right button builds a WzhGfRequestBean from the
 * subject ID and total and hands it to getData(bean); its success shows a toast and closes the
 * screen.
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
import com.galdedex.app.ui.modle.gf.WzhGfRequestBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;

public class WzhUserGfSuccessActivity extends MyBaseActivity<String> {

	private TextView mGfTitle;
	private TextView mTotal;
	private String mId;
	private String mTitle;
	private float mTotalSource;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_gf_success_layout);

		setTitleText("估分结果");

		mTotal = (TextView) findViewById(R.id.total_source_id);
		mGfTitle = (TextView) findViewById(R.id.wzh_gf_title_id);

		mId = getIntent().getStringExtra("id");
		mTitle = getIntent().getStringExtra("name");
		// The total arrives as a float extra and defaults to 0 when absent.
		mTotalSource = getIntent().getFloatExtra("total", 0);

		// The colored range starts at 4 because the text before the name is four characters long;
		// for a two-character name it covers characters 4 to 6. This needs the "name" extra, since
		// mTitle.length() is called.
		String temp = "您的中考" + mTitle + "的得分是";
		mGfTitle.setText(AppConfig.textViewColor(this, temp, R.color.source_item_bg, 4, 4 + mTitle.length()));
		// The float is shown through string concatenation, so a total of 85 appears as "85.0".
		mTotal.setText(mTotalSource + "");
	}

	/**
	 * The body bean is set on the tool before the request is cloned, then the base getData is
	 * called.
	 */
	protected void getData(WzhGfRequestBean bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Request.Method.POST, "http://api.school.example/Assessment", mTypeToken, getClass().getSimpleName(), "GF_TK");

		super.getData();
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.gf_success_left_click_id:// 重新评估
			Intent in = new Intent();
			in.putExtra("id", mId);
			in.putExtra("name", mTitle);
			startMyActivity(in, WzhUserGfTkActivity.class);
			// Finishing removes this result screen from the back stack, so it does not sit under
			// the new question screen.
			finish();
			break;
		case R.id.gf_success_right_click_id:// 保存分值
			WzhGfRequestBean request = new WzhGfRequestBean();
			request.setSubjectID(mId);
			request.setTotal(mTotalSource);
			getData(request);
			break;
		}
		super.click(v);
	}

	@Override
	public void success(String data) {
		// The toast and the finish run for any successful response; the returned string is not
		// read here.
		DebugUntil.createInstance().toastStr("中考" + mTitle + "评分成功！");
		finish();
		super.success(data);
	}
}
