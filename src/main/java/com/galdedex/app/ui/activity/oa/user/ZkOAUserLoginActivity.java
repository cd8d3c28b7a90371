/*
 * Signs a user in to the OA service and, on success, loads their profile before opening the OA
 * main screen. init fills the two fields from values saved in SharedPreferencesUtil. click
 * validates the fields and calls login, whose response arrives in this activity's success. success
 * stores the token and the entered credentials, then getUserInfo sends a second request through
 * its own tool and callback, stores the nickname, starts ZkOAMainActivity and finishes. The
 * profile request always follows a successful login, since getUserInfo is reached only from
 * success.
 */
package com.galdedex.app.ui.activity.oa.user;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.activity.oa.ZkOAMainActivity;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

public class ZkOAUserLoginActivity extends MyBaseActivity<UserInfoBean> {

	private EditText mName;
	private EditText mPwd;

	@Override
	protected void init() {
		initContentView(R.layout.zh_government_login_main_layout);
		ImageView img = (ImageView) findViewById(R.id.oa_login_top_img_id);
		setParaentLinearLayoutViewHeight(376.0f, 640.0f, AppConfig.getScreenWidth(),
				img);

		mName = (EditText) findViewById(R.id.oa_username_id);
		mPwd = (EditText) findViewById(R.id.oa_passwd_id);

		// Prefills the fields with the values that success saves through setOAName and
		// setOAPasswd.
		mName.setText(SharedPreferencesUtil.getInstance().getOAName());
		mPwd.setText(SharedPreferencesUtil.getInstance().getOAPasswd());
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.oa_login_click_id:
			String name = mName.getText().toString();
			String pwd = mPwd.getText().toString();
			// Each empty-field check returns before super.click, so a rejected attempt never
			// reaches the base click handling.
			if (StringUtil.isEmptyString(name)) {
				DebugUntil.createInstance().toastStr("请输入您的账号");
				return;
			}
			if (StringUtil.isEmptyString(pwd)) {
				DebugUntil.createInstance().toastStr("请输入您的密码");
				return;
			}
			login(name, pwd);
			break;
		}
		super.click(v);
	}

	private void login(String name, String pwd) {
		// The tool and type token are made on the first login only and reused by later attempts.
		// The anonymous TypeToken subclass keeps UserInfoBean as the type Gson parses into.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
			mHttpRequestTool.setHttpCallBackUi(this);
		}
		// Uri.encode percent-escapes each value so characters like & or = in the input cannot
		// split the query; a name of a&b is sent as a%26b.
		mHttpRequestTool.cloneOARequest(Method.GET, "https://oa.example/User?"
				+ "userName=" + Uri.encode(name) + "&password=" + Uri.encode(pwd), mTypeToken,
				this.getClass().getSimpleName(), "OA_LOGIN");
		super.getData();
	}

	@Override
	public void success(UserInfoBean data) {
		// A null body skips everything, so nothing is saved and no profile request is made.
		if (data != null) {
			SharedPreferencesUtil.getInstance().setOAToken(data.getToken());
			// The credentials are read from the fields again here rather than passed on from
			// click, so what is saved is what the fields hold when the response arrives.
			SharedPreferencesUtil.getInstance()
					.setOAName(mName.getText().toString());
			SharedPreferencesUtil.getInstance().setOAPasswd(
					mPwd.getText().toString());
			getUserInfo();
		}
	}

	private void getUserInfo() {
		// This uses a separate tool and callback because routing the response through the
		// activity's own success would save a token again and call getUserInfo again, looping.
		HttpRequestTool<UserInfoBean> httpUtil = new HttpRequestTool<UserInfoBean>();
		TypeToken<UserInfoBean> typeUtil = new TypeToken<UserInfoBean>() {
		};
		httpUtil.setHttpCallBackUi(new HttpCallBackUi<UserInfoBean>() {
			@Override
			public void success(UserInfoBean data) {
				// Both outcomes of the profile request dismiss the progress dialog before doing
				// anything else.
				dissmisCustomProgressDialog();
				SharedPreferencesUtil.getInstance().setOANick(data.getNick());
				startMyActivity(ZkOAMainActivity.class);
				finish();
			}

			@Override
			public void failed(VolleyError error) {
				dissmisCustomProgressDialog();
				DebugUntil.createInstance().toastStr(error.toString());
			}

			@Override
			public void requestType(String Type) {

			}
		});
		httpUtil.cloneOARequest(Method.GET, "https://oa.example/User", typeUtil, this
				.getClass().getSimpleName(), "userInfo");
		super.getData();
	}

}
