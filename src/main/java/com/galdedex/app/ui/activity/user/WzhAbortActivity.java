/*
 * Shows the about page. init sets the layout and title and calls getData, which requests the page.
 * success renders the returned content as HTML in the web view before handing over to the base
 * success.
 */
package com.galdedex.app.ui.activity.user;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.custorm.webview.MyAppWebView;
import com.galdedex.app.ui.modle.setting.SettingVersionBean;

public class WzhAbortActivity extends MyBaseActivity<SettingVersionBean> {

	private MyAppWebView mMyAppWebView;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_setting_abort_layout);
		mMyAppWebView = (MyAppWebView) findViewById(R.id.setting_webview_id);
		setTitleText("关于我们");

		getData();
	}

	@Override
	protected void getData() {
		// A fresh tool and type token are built on each call rather than reused.
		mHttpRequestTool = new HttpRequestTool<SettingVersionBean>();
		mHttpRequestTool.setHttpCallBackUi(this);
		mTypeToken = new TypeToken<SettingVersionBean>() {
		};
		mHttpRequestTool.cloneRequest(Method.GET, "http://school.example/Help/About",
				mTypeToken, this.getClass()
				.getSimpleName(), "ABORT");
		super.getData();
	}

	@Override
	public void success(SettingVersionBean data) {
		// A null response leaves the web view empty but still passes through super.success.
		if (data != null) {
			mMyAppWebView.loadTextToHtml(data.getContent());
		}
		super.success(data);
	}

}
