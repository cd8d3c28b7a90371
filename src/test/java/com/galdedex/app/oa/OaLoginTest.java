package com.galdedex.app.oa;

import android.content.Intent;
import android.widget.EditText;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.ZkOAMainActivity;
import com.galdedex.app.ui.activity.oa.user.ZkOAUserLoginActivity;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaLoginTest extends OaTestCase {

	private ZkOAUserLoginActivity open() {
		Intent in = AppConfig.startTypeActivity(false, AdvertEnum.OA.getValue(), null, RuntimeEnvironment.getApplication());
		return start(ZkOAUserLoginActivity.class, in);
	}

	private static void type(ZkOAUserLoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.oa_username_id)).setText(name);
		((EditText) login.findViewById(R.id.oa_passwd_id)).setText(password);
		click(login.getWindow().getDecorView(), "登 录");
	}

	/** J12: the OA login stores the server's new token and the user's nick, then opens the office home. */
	@Test
	public void loginStoresTheTokenAndOpensTheOffice() {
		ZkOAUserLoginActivity login = open();
		type(login, "zhangwei", "123456");
		waitFor("the office home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZkOAMainActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
		assertEquals(record("oaUsers", 1).get("Token").getAsString(), prefs.getOAToken());
		assertEquals("张伟", prefs.getOANick());
		assertEquals("zhangwei", prefs.getOAName());
		assertTrue(login.isFinishing());
	}

	/** An empty account or password is refused on the device, a wrong password by the server; nothing is stored. */
	@Test
	public void emptyOrWrongCredentialsAreRefused() {
		ZkOAUserLoginActivity login = open();
		type(login, "", "123456");
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		type(login, "zhangwei", "");
		assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
		type(login, "zhangwei", "000000");
		waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(SharedPreferencesUtil.getInstance().getOAToken().isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
