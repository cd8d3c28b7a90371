package com.galdedex.app.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhUserForgetActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.user.WzhUserRegisterActivity;
import com.galdedex.app.ui.activity.user.WzhUserSettingActivity;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 log in, J9 register, J10 reset a forgotten password, J28 log out. */
public class AccountTest extends UserTestCase {

	private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();

	/** J8: a login stores the server's new token and the nick, and the push alias is the new token's user. */
	@Test
	public void logIn() throws Exception {
		// Another user is signed in first, so the checks show that the login replaces that
		// session's token and alias.
		signIn("13800000002");
		Activity login = start(WzhUserLoginActivity.class, new Intent());
		type(login, R.id.login_name_id, "13800000001");
		type(login, R.id.login_pwd_id, "123456");
		tap(login, R.id.login_click_id);
		waitToast("登录成功！");
		assertTrue(login.isFinishing());
		assertEquals(user(1).get("Token").getAsString(), prefs.getToken());
		assertEquals("明明家长", prefs.getUserNick());
		// The alias is the new token's user id, "1".
		assertEquals("1", pushAlias());
		assertFalse(StubServer.plain.contains("GET api.example/User"));
	}

	/** Empty fields are refused before any request; a wrong password gets the server's message and no login. */
	@Test
	public void logInRefused() {
		Activity login = start(WzhUserLoginActivity.class, new Intent());
		tap(login, R.id.login_click_id);
		// Read at once, not awaited: empty fields are refused before any request.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_name_id, "13800000001");
		type(login, R.id.login_pwd_id, "654321");
		tap(login, R.id.login_click_id);
		waitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(prefs.getIsLogin());
	}

	/** J9: register with the SMS code the server sent; back on the login screen the new account logs in, an ampersand in its password and all. */
	@Test
	public void register() throws Exception {
		// Built through a controller so the login screen can be paused under the register screen
		// and resumed after it, as the system would.
		ActivityController<WzhUserLoginActivity> login = Robolectric.buildActivity(WzhUserLoginActivity.class,
				new Intent()).setup();
		tap(login.get(), R.id.login_register_id);
		Activity register = next();
		login.pause();
		type(register, R.id.resiter_tel_id, "13900000003");
		tap(register, R.id.resiter_send_code);
		waitToast("验证码发送成功，请注意查收~");
		type(register, R.id.resiter_yzm_code, smsCode("13900000003"));
		// The ampersand checks that the password reaches the server unchanged.
		type(register, R.id.resiter_pwss_id, "abc&123");
		tap(register, R.id.login_register_id);
		waitFor("the registration", register::isFinishing);
		// On resume the login screen logs the new account in.
		login.resume();
		waitToast("登录成功！");
		JsonObject created = byMobile("13900000003");
		assertEquals("abc&123", created.get("Password").getAsString());
		assertFalse(StubServer.plain.contains("POST api.example/User"));
		assertEquals(created.get("Token").getAsString(), prefs.getToken());
		assertTrue(prefs.getIsLogin());
	}

	/** SMS codes: none for a registered number's registration or an unknown number's reset; a wrong code is refused. */
	@Test
	public void smsCodeRules() {
		Activity register = start(WzhUserRegisterActivity.class, new Intent());
		type(register, R.id.resiter_tel_id, "13800000001");
		tap(register, R.id.resiter_send_code);
		waitToast("该手机号已注册");
		type(register, R.id.resiter_tel_id, "13900000004");
		tap(register, R.id.resiter_send_code);
		waitToast("验证码发送成功，请注意查收~");
		// A leading "x" makes the code wrong while keeping the real one in it.
		type(register, R.id.resiter_yzm_code, "x" + smsCode("13900000004"));
		type(register, R.id.resiter_pwss_id, "abc123");
		tap(register, R.id.login_register_id);
		waitToast("验证码错误");
		assertFalse(register.isFinishing());
		// A refused registration leaves no account.
		assertNull(byMobile("13900000004"));
		Activity forget = start(WzhUserForgetActivity.class, new Intent());
		type(forget, R.id.resiter_tel_id, "13900000005");
		tap(forget, R.id.resiter_send_code);
		waitToast("该手机号未注册");
	}

	/** J10: reset a forgotten password with the SMS code; the server holds it and the login screen opens. */
	@Test
	public void resetPassword() throws Exception {
		Activity login = start(WzhUserLoginActivity.class, new Intent());
		tap(login, R.id.login_forget_id);
		Activity forget = next();
		type(forget, R.id.resiter_tel_id, "13800000002");
		tap(forget, R.id.resiter_send_code);
		waitToast("验证码发送成功，请注意查收~");
		type(forget, R.id.resiter_yzm_code, smsCode("13800000002"));
		type(forget, R.id.resiter_pwss_id, "newpass");
		tap(forget, R.id.login_click_id);
		waitToast("密码更改成功,赶紧去登录吧！");
		assertTrue(forget.isFinishing());
		assertEquals("newpass", user(2).get("Password").getAsString());
		assertFalse(StubServer.plain.contains("PUT api.app.example/User/Reset"));
		assertEquals(WzhUserLoginActivity.class.getName(), nextClass());
	}

	/** J28: logging out from the settings, once confirmed, clears the session and opens the login screen. */
	@Test
	public void logOut() throws Exception {
		signIn("13800000001");
		Activity settings = start(WzhUserSettingActivity.class, typeIntent(7, ""));
		tap(settings, R.id.login_out);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录么？", shadowOf(confirm).getMessage().toString());
		// The negative button is the one that confirms the logout here.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The toast and the cleared session are checked only after 1600 ms have passed.
		settle(1600);
		assertEquals("注销登录成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getIsLogin());
		// Cleared to empty strings, not null.
		assertEquals("", prefs.getToken());
		assertEquals("", pushAlias());
		assertTrue(settings.isFinishing());
		assertEquals(WzhUserLoginActivity.class.getName(), nextClass());
	}

	/** The code the server "sent" to the phone. */
	private static String smsCode(String mobile) {
		// A number the server holds no code for fails with a NullPointerException.
		return StubServer.data.getAsJsonObject("smsCodes").get(mobile).getAsString();
	}

	private static JsonObject byMobile(String mobile) {
		for (JsonObject u : StubServer.list("users"))
			if (mobile.equals(u.get("Mobile").getAsString()))
				return u;
		// Null when no user has this number.
		return null;
	}

	/** The alias the push service (stand-in) holds for this device. */
	private static String pushAlias() throws Exception {
		// Read by reflection from the private static field sAlias; renaming that field breaks
		// this.
		Field alias = JPushInterface.class.getDeclaredField("sAlias");
		alias.setAccessible(true);
		return (String) alias.get(null);
	}
}
