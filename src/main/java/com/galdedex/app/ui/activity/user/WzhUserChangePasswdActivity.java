/*
 * Lets the user change their password. A tap on the submit button reads the old, new and confirm
 * fields and checks them locally. It then sends the old and new values as a PUT through the shared
 * HttpRequestTool. The parsed UserRequestBean arrives in success, which closes the screen when the
 * reported state is true and otherwise shows the server's message.
 */
package com.galdedex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserChangePassword;
import com.galdedex.app.ui.modle.user.UserRequestBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

public class WzhUserChangePasswdActivity extends
		MyBaseActivity<UserRequestBean> {

	@Override
	protected void init() {
		initContentView(R.layout.zk_user_change_passwd_layout);
	}

	@Override
	public void click(View v) {
		// Only the submit button runs validation; every other click goes straight to super.click.
		if (v.getId() == R.id.login_click_id) {
			String oldPassword = ((EditText) findViewById(R.id.old_passwd_id)).getText()
					.toString();
			String newPassword = ((EditText) findViewById(R.id.new_passwd_1)).getText()
					.toString();
			String confirmPassword = ((EditText) findViewById(R.id.new_passwd_2)).getText()
					.toString();
			// The checks run in field order, so only the first empty field is reported, and each
			// failure returns before super.click.
			if (StringUtil.isEmptyString(oldPassword)) {
				DebugUntil.createInstance().toastStr("请输入旧密码");
				return;
			}
			if (StringUtil.isEmptyString(newPassword)) {
				DebugUntil.createInstance().toastStr("请输入新密码");
				return;
			}
			if (StringUtil.isEmptyString(confirmPassword)) {
				DebugUntil.createInstance().toastStr("请确认密码");
				return;
			}
			// The match is exact and case-sensitive, and only the new password goes into the bean;
			// the confirmation is never sent.
			if (!newPassword.equals(confirmPassword)) {
				DebugUntil.createInstance().toastStr("两次密码不相符");
				return;
			}
			UserChangePassword bean = new UserChangePassword();
			bean.setOldPassword(oldPassword);
			bean.setPassword(newPassword);
			changePasswd(bean);
		}
		super.click(v);
	}

	private void changePasswd(UserChangePassword bean) {
		// The tool and type token are built once, on the first submit, and reused afterwards;
		// registering this activity as the callback is what routes the response into success.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserRequestBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserRequestBean>() {
			};
		}
		// The body must be set before cloneRequest and super.getData, so the request carries the
		// current bean.
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.PUT, "https://api.app.example/User/ChangePassword",
				mTypeToken, getClass()
				.getSimpleName(), "ChangePassword");
		super.getData();
	}

	@Override
	public void success(UserRequestBean data) {
		// A null response produces neither a toast nor finish; only super.success runs.
		if (data != null && data.isState()) {
			DebugUntil.createInstance().toastStr("修改成功");
			finish();
		} else if (data != null) {
			DebugUntil.createInstance().toastStr(data.getMessage());
		}
		super.success(data);
	}

}
