/*
 * Settings screen: shows the app version and routes its rows to the about and feedback screens, an
 * update check, or a confirmed logout.
 */
package com.galdedex.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.DebugUntil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

/**
 * 系统设置
 */
public class WzhUserSettingActivity extends MyBaseActivity<String> {
	@Override
	protected void init() {
		initContentView(R.layout.wzh_setting_layout);

		setTitleText("系统设置");

		TextView versionName = (TextView) findViewById(R.id.version_name_id);
		// Prefixes the version name with V, e.g. 1.2 is shown as V1.2.
		versionName.setText("V" + AppConfig.getVersionName());
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.setting_abort_id:
			startMyActivity(WzhAbortActivity.class);
			break;
		case R.id.setting_fackback_id:
			startMyActivity(WzhUserFackBackActivity.class);
			break;
		case R.id.setting_update_id:
			getVersionData(true);
			break;
		case R.id.login_out:
			alertLogout();
			break;
		}
		super.click(v);
	}

	/**
	 * Confirmation dialog for logout; only the 确定 button, set as the negative button, logs out,
	 * while 取消 just closes the dialog.
	 */
	private void alertLogout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.xt_ts);
		builder.setMessage("确定退出登录么？");
		builder.setTitle("提醒！");
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						shouCustomProgressDialog();
						// After a 1500 ms delay with the progress dialog shown, the saved login is
						// cleared, the login screen is opened and this screen is finished.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								SharedPreferencesUtil.getInstance().loginOut();

								dissmisCustomProgressDialog();
								DebugUntil.createInstance()
										.toastStr("注销登录成功！");

								startMyActivity(WzhUserLoginActivity.class);
								finish();
							}
						}, 1500);
					}
				});
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
}
