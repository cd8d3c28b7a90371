/*
 * Resets a forgotten password in two steps that share one HttpRequestTool. The first step is a
 * "CODE" GET that asks the server to send a verification code to the phone number. The second is a
 * "FORGET" PUT carrying the phone, code and new password. success tells them apart by
 * mRequestType. After a code is sent, a background thread ticks once per second and posts to
 * mHandler, which updates the resend label on the main thread. When the countdown reaches zero,
 * mHandler restores the label and re-enables the button.
 */
package com.galdedex.app.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.google.gson.reflect.TypeToken;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.modle.user.UserInfoBean;
import com.galdedex.app.ui.modle.user.UserRegisterBean;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.StringUtil;

public class WzhUserForgetActivity extends MyBaseActivity<UserInfoBean> {
	private EditText mTel;
	private EditText mCode;
	private TextView mSendCode;
	private EditText mPassword;
	/**
	 * Declared volatile because both the countdown thread and the main-thread handler read and
	 * write these fields.
	 */
	private volatile boolean mFlagRepeatSendCode;
	/**
	 * Seconds left before another code may be requested; it starts at 60 and is reset to 60 by the
	 * handler at zero.
	 */
	private volatile int mRepeatSendCode = 60;
	private boolean isRepeart;
	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the main thread's Looper and can touch views safely.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isRepeart) {
				mFlagRepeatSendCode = true;
				isRepeart = false;
			} else {
				// Example: after the first tick the count is 59 and the label shows a 59-second
				// wait. At 0 the label returns to its initial text and the button becomes
				// clickable again.
				if (mRepeatSendCode != 0) {
					mSendCode.setText("重发" + mRepeatSendCode + "秒");
				} else {
					mFlagRepeatSendCode = true;
					mRepeatSendCode = 60;
					mSendCode.setText("获取");
					mSendCode.setEnabled(true);
				}
				super.handleMessage(msg);
			}
		}
	};

	@Override
	protected void init() {
		initContentView(R.layout.wzh_user_forget_passwd_layout);
		mSendCode = (TextView) findViewById(R.id.resiter_send_code);
		mTel = (EditText) findViewById(R.id.resiter_tel_id);
		mCode = (EditText) findViewById(R.id.resiter_yzm_code);
		mPassword = (EditText) findViewById(R.id.resiter_pwss_id);
	}

	protected void getData(UserRegisterBean bean) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}
		mHttpRequestTool.setBodyData(bean);
		// Reset request: PUT with the code, mobile and new password from the bean.
		mHttpRequestTool.cloneRequest(Method.PUT, "https://api.app.example/User/Reset", mTypeToken,
				getClass().getSimpleName(), "FORGET");
		super.getData();
	}

	/**
	 * Sends no body; the phone number travels only as the userName query parameter.
	 */
	private void sendCmdCode(String phone) {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<UserInfoBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<UserInfoBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(Method.GET, "http://api.app.example/User?userName="
				+ phone, mTypeToken, getClass().getSimpleName(), "CODE");
		super.getData();
	}

	@Override
	public void success(UserInfoBean data) {
		// Compares against the tag passed to cloneRequest, so "CODE" means the code request
		// succeeded and any other tag is treated as a successful reset.
		if (mRequestType.equals("CODE")) {
			DebugUntil.createInstance().toastStr("验证码发送成功，请注意查收~");
			// The button is disabled for the countdown, and the flag is set before initThread so
			// the loop's condition holds when the thread starts.
			mSendCode.setEnabled(false);
			mSendCode.setText("重发 60s");
			mFlagRepeatSendCode = true;
			initThread();
		} else {
			DebugUntil.createInstance().toastStr("密码更改成功,赶紧去登录吧！");
			startMyActivity(WzhUserLoginActivity.class);
			finish();
		}
		super.success(data);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.resiter_send_code:
			String tel = mTel.getText().toString();
			// Only emptiness is checked; the number's format is left to the server.
			if (StringUtil.isEmptyString(tel)) {
				DebugUntil.createInstance().toastStr("手机号不能为空！");
				return;
			}
			sendCmdCode(tel);
			break;
		case R.id.login_click_id:
			String telstr = mTel.getText().toString();
			String yzm = mCode.getText().toString();
			String password = mPassword.getText().toString();
			// All three fields are required before the reset request is built.
			if (StringUtil.isEmptyString(telstr) || StringUtil.isEmptyString(yzm)
					|| StringUtil.isEmptyString(password)) {
				DebugUntil.createInstance().toastStr("内容不能为空！");
				return;
			}
			UserRegisterBean bean = new UserRegisterBean();
			bean.setCode(yzm);
			bean.setMobile(telstr);
			bean.setPassword(password);
			getData(bean);
			break;

		default:
			break;
		}
		super.click(v);
	}

	/**
	 * Each pass sleeps one second, decrements the count and posts a message. Starting from 60, the
	 * loop ends after 60 passes, when left reaches 0 and the flag is cleared.
	 */
	private void initThread() {
		new Thread() {
			public void run() {
				while (mFlagRepeatSendCode) {
					try {
						Thread.sleep(1000);
						int left = --mRepeatSendCode;
						mHandler.sendEmptyMessage(0);
						// 界面在归零时会把计数重置为60，这里以本次的余数为准
						if (left == 0) {
							mFlagRepeatSendCode = false;
							break;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				super.run();
			}
		}.start();
	}

}
