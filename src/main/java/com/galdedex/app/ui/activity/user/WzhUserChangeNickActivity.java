/*
 * Changes the nickname. click checks the field and changeUserNick PUTs a UserChangeNick body. On
 * success the typed nick is saved to preferences and the screen closes, so the user centre shows
 * it on its next resume.
 */
package com.galdedex.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserChangeNick;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

/**
 * 个人中心修改昵称
 *
 */
public class WzhUserChangeNickActivity extends MyBaseActivity<String> {

	@Override
	protected void init() {
		initContentView(R.layout.zk_user_change_nick_layout);
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.login_click_id) {
			String nick = ((EditText) findViewById(R.id.change_nick_id))
					.getText().toString();

			// An empty nick returns before super.click and sends nothing.
			if (StringUtil.isEmptyString(nick)) {
				DebugUntil.createInstance().toastStr("请输入昵称");
				return;
			}
			UserChangeNick bean = new UserChangeNick();
			bean.setNick(nick);

			changeUserNick(bean);
		}
		super.click(v);
	}

	private void changeUserNick(UserChangeNick bean) {
		// The tool is created once and reused; each tap replaces the body before the request is
		// cloned.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<String>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<String>() {
			};
		}
		// 数据
		mHttpRequestTool.setBodyData(bean);
		mHttpRequestTool.cloneRequest(Method.PUT,
				"http://api.exam-portal.example/User/Nick", mTypeToken, getClass().getSimpleName(),
				"ChangeNick");
		super.getData();
	}

	@Override
	public void success(String data) {

		DebugUntil.createInstance().toastStr("修改成功");
		// The nick is read from the field again rather than from the response, so the field must
		// still hold it when the request completes.
		String nick = ((EditText) findViewById(R.id.change_nick_id))
				.getText().toString();
		
		SharedPreferencesUtil.getInstance().setUserNick(nick);
		finish();
		super.success(data);
	}
}
