/*
 * Exercises the OA login screen against the stub server, and the request helper's requests that
 * are bound to a screen. The screen is opened with the intent the app builds for the OA entry,
 * then credentials are typed and the login button clicked. The tests then read the stored
 * preferences, the next started activity and the toasts. The third test builds requests directly
 * with HttpRequestTool, tags them with the login screen's simple class name, and checks that
 * finishing that screen cancels them.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.http.GsonRequest;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.oa.ZkOAMainActivity;
import com.galdedex.app.ui.activity.oa.user.ZkOAUserLoginActivity;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaLoginTest extends OaTestCase {

	private ZkOAUserLoginActivity open() {
		// The launch intent is built the same way the app builds it for the OA entry, so the
		// screen gets the extras it expects.
		Intent in = AppConfig.startTypeActivity(false, AdvertEnum.OA.getValue(), null, RuntimeEnvironment.getApplication());
		return start(ZkOAUserLoginActivity.class, in);
	}

	private static void type(ZkOAUserLoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.oa_username_id)).setText(name);
		((EditText) login.findViewById(R.id.oa_passwd_id)).setText(password);
		// Empty fields are refused with a toast at once, while a filled pair goes to the server,
		// so callers wait only in that case.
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
		// The stored token must equal the one the server holds for user 1, the same token oaSignIn
		// stores in other tests.
		assertEquals(record("oaUsers", 1).get("Token").getAsString(), prefs.getOAToken());
		assertEquals("张伟", prefs.getOANick());
		assertEquals("zhangwei", prefs.getOAName());
		// The checked string is a method and an address, so this asserts that no such GET for the
		// user reached the stub server after login.
		assertFalse(StubServer.plain.contains("GET oa.example/User"));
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
		// An empty stored token shows that the failed attempts left no credentials behind.
		assertTrue(SharedPreferencesUtil.getInstance().getOAToken().isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	/** An address without http is answered with nothing and sends nothing; closing a screen cancels each of its requests. */
	@Test
	public void requestsKeepToTheirScreen() {
		ZkOAUserLoginActivity login = open();
		String screen = login.getClass().getSimpleName();
		List<String> got = new ArrayList<>();
		HttpRequestTool<String> tool = new HttpRequestTool<>();
		// The callback only collects results, so the list records what the request builders
		// reported back right away.
		tool.setHttpCallBackUi(new HttpCallBackUi<String>() {
			public void success(String result) { got.add(result); }
			public void failed(VolleyError error) { }
			public void requestType(String type) { }
		});
		TypeToken<String> text = new TypeToken<String>() {};
		// An address without an http scheme gets a null request from either builder, and each such
		// call also hands a null result to the callback, which is why two nulls are expected
		// below.
		assertNull(tool.cloneOARequest(0, "oa.example/User", text, screen, "A"));
		// Both valid requests are tagged with the login screen's name, which ties them to that
		// screen's lifecycle.
		GsonRequest<String> a = tool.cloneRequest(0, "http://oa.example/User", text, screen, "A");
		GsonRequest<String> b = tool.cloneOARequest(0, "http://oa.example/User", text, screen, "B");
		assertNull(tool.cloneRequest(0, "oa.example/User", text, screen, "C"));
		assertEquals(Arrays.asList(null, null), got);
		// Finishing the activity is expected to cancel every request tagged with its name,
		// whichever builder made it.
		login.finish();
		assertTrue(a.isCanceled());
		assertTrue(b.isCanceled());
	}
}
