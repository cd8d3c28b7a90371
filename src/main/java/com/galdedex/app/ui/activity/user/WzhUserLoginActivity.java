/*
 * Logs the user in: the entered name and password go as a GET query, and on success the returned
 * token and nick plus the typed credentials are saved to shared preferences before the screen
 * closes. Register and forgot-password buttons open their screens, and returning from a successful
 * registration fills the fields and logs in automatically.
 */
package com.galdedex.app.ui.activity.user;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

/**
 * 登录
 */
public class WzhUserLoginActivity extends MyBaseActivity<UserInfoBean> {
	private EditText mUnane;
	private EditText mPws;

	@Override
	protected void init() {
		initContentView(R.layout.wzh_user_login_layout);

		ImageView img = (ImageView) findViewById(R.id.login_img_is);

		// A stored avatar path is joined to the API host; with no stored path the image view is
		// left as laid out.
		String face = SharedPreferencesUtil.getInstance().getUserFace();
		if (!StringUtil.isEmptyString(face)) {
			WzhZkApplication.displayUserDefalue("http://api.example" + face, img);
		}

		mUnane = (EditText) findViewById(R.id.login_name_id);
		mPws = (EditText) findViewById(R.id.login_pwd_id);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.login_click_id:
			getData();
			break;

		case R.id.login_register_id:
			startMyActivity(WzhUserRegisterActivity.class);
			break;

		case R.id.login_forget_id:
			startMyActivity(WzhUserForgetActivity.class);
			break;
		}
		super.click(v);
	}

	@Override
	protected void getData() {
		String name = mUnane.getText().toString();
		String pwd = mPws.getText().toString();

		// Both fields are required; an empty one stops here with a toast and sends nothing.
		if (StringUtil.isEmptyString(name) || StringUtil.isEmptyString(pwd)) {
			DebugUntil.createInstance().toastStr("内容不能为空！");
			return;
		}

		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);

			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}

		// Name and password are URI-encoded so characters such as & or spaces cannot break the
		// query.
		mHttpRequestTool.cloneRequest(Method.GET,
				"https://api.example/User?userName=" + Uri.encode(name) + "&password=" + Uri.encode(pwd),
				mTypeToken, getClass().getSimpleName(), "LOGIN");

		super.getData();
	}

	@Override
	public void success(UserInfoBean data) {
		// 登录成功
		SharedPreferencesUtil.getInstance().setToken(data.getToken());

		SharedPreferencesUtil.getInstance().setPasswd(mPws.getText().toString());
		SharedPreferencesUtil.getInstance().setUserName(
				mUnane.getText().toString());

		SharedPreferencesUtil.getInstance().setUserNick(data.getNick());
		SharedPreferencesUtil.getInstance().setIsLogin(true);
		// 绑定推送ID
		AppConfig.setJpushAliasAndTags();
		DebugUntil.createInstance().toastStr("登录成功！");

		finish();

		super.success(data);
	}

	@Override
	protected void onResume() {
		// The registration screen sets this flag after saving the new account's name and password,
		// so they are loaded back and submitted at once; clearing it afterwards keeps later
		// resumes from logging in again.
		if (AppConfig.isRegister) {
			mUnane.setText(SharedPreferencesUtil.getInstance().getUserName());
			mPws.setText(SharedPreferencesUtil.getInstance().getPasswd());

			getData();
		}
		AppConfig.isRegister = false;
		super.onResume();
	}
}
