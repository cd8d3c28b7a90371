/*
 * Shows one message in full. init reads the message id from the intent and reuses the about-page
 * layout with its web view. getData requests that message, and success renders its content as
 * HTML.
 */
package com.galdedex.app.ui.activity.user;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.user.UserNoticationBean;

public class WzhMyNotifacationDetailActivity extends
		MyBaseActivity<UserNoticationBean> {

	private MyAppWebView mMyAppWebView;

	private int mId;

	@Override
	protected void init() {
		// Without an "id" extra, the request asks for id 0.
		mId = getIntent().getIntExtra("id", 0);
		initContentView(R.layout.wzh_setting_abort_layout);
		mMyAppWebView = (MyAppWebView) findViewById(R.id.setting_webview_id);
		setTitleText("消息详细");

		getData();
	}

	@Override
	protected void getData() {
		// The tool and type token are built anew on every call.
		mHttpRequestTool = new HttpRequestTool<UserNoticationBean>();
		mHttpRequestTool.setHttpCallBackUi(this);
		mTypeToken = new TypeToken<UserNoticationBean>() {
		};
		mHttpRequestTool.cloneRequest(Method.GET, "http://school.example/Message"
				+ "?id=" + mId, mTypeToken, this.getClass().getSimpleName(),
				"ABORT");
		super.getData();
	}

	@Override
	public void success(UserNoticationBean data) {
		if (data != null) {
			mMyAppWebView.loadTextToHtml(data.getContent());
		}
		super.success(data);
	}

}
