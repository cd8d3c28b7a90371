/*
 * Keeps login, account, binding and display settings as typed key-value entries in one
 * SecurePreferences store, shared through a lazily built singleton. getInstance creates the helper
 * and the store on first use and must be called before any getter or setter, since every accessor
 * reads the static store. Each setter writes one key and commits at once; each getter returns a
 * fixed fallback when the key is absent. loginOut resets the session-related keys through those
 * same setters, and getUserId derives the user ID from the stored token rather than from its own
 * key.
 */
package com.galdedex.app.utils.sharepreferences;

import android.content.SharedPreferences;

import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.common.JavaBase64;
import com.securepreferences.SecurePreferences;

import java.io.IOException;

public class SharedPreferencesUtil {
	/**
	 * Static so every caller shares one store; it stays null until getInstance first runs, and the
	 * accessors assume it is set.
	 */
	private static SharedPreferences mSharedPreferences = null;
	private static SharedPreferencesUtil mSharedPreferencesUtil =null;

	private SharedPreferencesUtil(){
	}

	public static SharedPreferencesUtil getInstance(){
		// The two null checks are independent, so whichever field is still null gets built on this
		// call; later calls return the same helper.
		if(mSharedPreferencesUtil == null){
			mSharedPreferencesUtil = new SharedPreferencesUtil();
		}
		if(mSharedPreferences == null){
			// 数据加密存入文件
			mSharedPreferences= new SecurePreferences(WzhZkApplication.getInstance());
		}
		return mSharedPreferencesUtil;
	}

    // 用户退出登录，清空登陆后写入的用户信息
	public void loginOut() {
		setToken("");
		setIsLogin(false);
		setUserType(0);
		setUserName("");
		setPasswd("");
		setDefualtUserKsArea("");
		setDefualtUserKsh("");
		setDefualtUserKsSchool("");
		setDefualtUserName("");
		setYdMobile(0);
		setDefaultAuthentication(false);

		// 清空jpush别名及标签
		AppConfig.setJpushAliasAndTags();
	}

	public void setIsLogin(boolean bool) {
		// commit() writes synchronously on the calling thread, and its boolean result is ignored
		// here, as in every setter.
		mSharedPreferences.edit().putBoolean("islogin", bool).commit();
	}

	public boolean getIsLogin() {
		return mSharedPreferences.getBoolean("islogin", false);
	}

	public void setToken(String token) {
		mSharedPreferences.edit().putString("token", token).commit();
	}

	public String getToken() {
		return mSharedPreferences.getString("token", "");
	}

	public void setOAToken(String token) {
		mSharedPreferences.edit().putString("oa_token", token).commit();
	}

	public String getOAToken() {
		return mSharedPreferences.getString("oa_token", "");
	}

    // OA评论是使用的用户昵称
	public void setOANick(String nick) {
		mSharedPreferences.edit().putString("oa_Nick", nick).commit();
	}

	public String getOANick() {
		return mSharedPreferences.getString("oa_Nick", "");
	}

	public void setOAName(String name) {
		mSharedPreferences.edit().putString("oa_name", name).commit();
	}

	public String getOAName() {
		return mSharedPreferences.getString("oa_name", "");
	}

	public void setOAPasswd(String passwd) {
		mSharedPreferences.edit().putString("oa_pwd", passwd).commit();
	}

	public String getOAPasswd() {
		return mSharedPreferences.getString("oa_pwd", "");
	}

    // 用户名
	public void setUserName(String name) {
		mSharedPreferences.edit().putString("uname", name).commit();
	}

	public String getUserName() {
		return mSharedPreferences.getString("uname", "");
	}

    // 用户昵称
	public void setUserNick(String nick) {
		mSharedPreferences.edit().putString("nick", nick).commit();
	}

	public String getUserNick() {
		return mSharedPreferences.getString("nick", "");
	}

    // 密码
	public void setPasswd(String pw) {
		mSharedPreferences.edit().putString("passwd", pw).commit();
	}

	public String getPasswd() {
		return mSharedPreferences.getString("passwd", "");
	}

    // 用户ID
	public void setUserId(String userId) {
		mSharedPreferences.edit().putString("userid", userId).commit();
	}

	public String getUserId() {
		// The result comes from the token, not from the "userid" entry that setUserId writes.
		// Example: a token decoding to "123-abc" gives "123"; one decoding to "-abc" gives an
		// empty string; one with no "-", or a decode IOException, also gives an empty string.
		String token = getToken();
		if (!StringUtil.isEmptyString(token)) {
			try {
				// 对token进行Base64解码，取"-"前的部分作为用户ID
				String decoded = new String(JavaBase64.decode(token));
				if(decoded.contains("-")) {
					return decoded.split("-")[0];
				} else {
					return "";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

    // 用户头像
	public void setUserFace(String face) {
		mSharedPreferences.edit().putString("userface", face).commit();
	}

	public String getUserFace() {
		return mSharedPreferences.getString("userface", "");
	}

    // 是否开启了中考云端工作平台
	public void setYdMobile(int mobile) {
		mSharedPreferences.edit().putInt("yd_mobile", mobile).commit();
	}

	public int getYdMobile() {
		return mSharedPreferences.getInt("yd_mobile", 0);
	}

    // 字体大小
	public void setTextSize(int size) {
		mSharedPreferences.edit().putInt("textsize", size).commit();
	}

	public int getTextSize() {
		// Falls back to 1, not 0, when no size has been saved.
		return mSharedPreferences.getInt("textsize", 1);
	}

    // 上次进入通知页时间
	public void setLastNotifyTime(String time) {
		mSharedPreferences.edit().putString("last_time", time).commit();
	}

	public String getLastNotifyTime() {
		// When nothing is saved, the fallback is computed by AppConfig.getNowTime() on each call,
		// so an unset value can differ between calls.
		return mSharedPreferences.getString("last_time", AppConfig.getNowTime());
	}

    // 用户类型（家长或考生）
	public void setUserType(int type) {
		mSharedPreferences.edit().putInt("user_type", type).commit();
	}

	public int getUserType() {
		return mSharedPreferences.getInt("user_type", 0);
	}

    // 考生默认绑定的子账户名称
	public void setDefualtUserName(String user) {
		mSharedPreferences.edit().putString("default_user", user).commit();
	}

	public String getDefualtUserName() {
		return mSharedPreferences.getString("default_user", "");
	}

    // 默认绑定的孩子考生号
	public void setDefualtUserKsh(String user) {
        // The binding flag follows the student number: non-empty sets it true and empty sets it
        // false. It is written before the number itself, in a separate commit.
        if (!StringUtil.isEmptyString(user)) {
            setDefaultBindingUser(true);
        } else {
            setDefaultBindingUser(false);
        }
		mSharedPreferences.edit().putString("default_user_Ksh", user).commit();
	}

	public String getDefualtUserKsh() {
		return mSharedPreferences.getString("default_user_Ksh", "");
	}

	public void setDefualtUserZkzh(String user) {
		mSharedPreferences.edit().putString("default_user_zkzh", user).commit();
	}

	public String getDefualtUserZkzh() {
		return mSharedPreferences.getString("default_user_zkzh", "");
	}

    // 考生默认绑定的子账户所在区县代码
	public String getDefualtUserKsArea() {
		return mSharedPreferences.getString("default_user_Ks_area", "");
	}

	public void setDefualtUserKsArea(String user) {
		mSharedPreferences.edit().putString("default_user_Ks_area", user).commit();
	}

    // 考生默认绑定的子账户所在学校代码
	public String getDefualtUserKsSchool() {
		return mSharedPreferences.getString("default_user_Ks_school", "");
	}

	public void setDefualtUserKsSchool(String user) {
		mSharedPreferences.edit().putString("default_user_Ks_school", user).commit();
	}

    // 默认账号是否绑定过
	public void setDefaultBindingUser(boolean bool) {
		mSharedPreferences.edit().putBoolean("is_binding", bool).commit();
	}

	public boolean getDefaultBindingUser() {
		return mSharedPreferences.getBoolean("is_binding", false);
	}

    // 欢迎页广告图
	public void setWelcomFace(String face) {
		mSharedPreferences.edit().putString("welcom_face", face).commit();
	}

	public String getWelcomFace() {
		return mSharedPreferences.getString("welcom_face", "");
	}

    // 首次启动app
	public void setFirstStartApp(boolean bool) {
		mSharedPreferences.edit().putBoolean("app_start", bool).commit();
	}

	public boolean getFirstStartApp() {
		// Returns false until setFirstStartApp has stored a value.
		return mSharedPreferences.getBoolean("app_start", false);
	}

    // 默认账号是否认证过
	public void setDefaultAuthentication(boolean bool) {
		mSharedPreferences.edit().putBoolean("authentication", bool).commit();
	}

	public boolean getDefaultAuthentication() {
		return mSharedPreferences.getBoolean("authentication", false);
	}

}
