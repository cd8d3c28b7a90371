package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhAbortActivity;
import com.galdedex.app.ui.activity.user.WzhUserFackBackActivity;
import com.galdedex.app.ui.activity.user.WzhUserSettingActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 settings, J26 about, J27 feedback. */
public class SettingsTest extends UserTestCase {

	/** J25: the settings show the app's version; their rows open about and feedback. */
	@Test
	public void settings() {
		Activity a = start(WzhUserSettingActivity.class, typeIntent(7, ""));
		// The expected version comes from AppConfig, so this holds across releases.
		assertTrue(texts(a).contains("V" + AppConfig.getVersionName()));
		tap(a, R.id.setting_abort_id);
		// The target is only recorded, not started, so the settings stay in front for the next
		// tap.
		assertEquals(WzhAbortActivity.class.getName(), nextClass());
		tap(a, R.id.setting_fackback_id);
		assertEquals(WzhUserFackBackActivity.class.getName(), nextClass());
	}

	/** J26: "about us" shows the server's text. */
	@Test
	public void about() {
		Activity a = start(WzhAbortActivity.class, new Intent());
		WebView web = a.findViewById(R.id.setting_webview_id);
		waitFor("the text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("客服电话"));
	}

	/** J27: the counter follows the text; the feedback sent is on the server under the user. */
	@Test
	public void feedback() {
		signIn("13800000001");
		Activity a = start(WzhUserFackBackActivity.class, new Intent());
		type(a, R.id.cee_setting_faceback_content_id, "希望增加历年录取分数线查询");
		// The text is 13 characters: 140 - 13 = 127.
		assertEquals("还可输入127字", ((TextView) a.findViewById(R.id.sx_txt_id)).getText().toString());
		tap(a, R.id.cee_setting_faceback_bt_id);
		waitToast("反馈成功~");
		// A sent feedback closes the screen.
		assertTrue(a.isFinishing());
		JsonObject sent = StubServer.list("feedback").get(0);
		assertEquals("希望增加历年录取分数线查询", sent.get("Content").getAsString());
		// The signed-in user is ID 1 on the stub server.
		assertEquals(1, sent.get("UserID").getAsInt());
	}

	/** Cleared text shows the full allowance again and is refused before any request. */
	@Test
	public void emptyFeedbackRefused() {
		// No sign-in is needed, because the refusal comes before any request.
		Activity a = start(WzhUserFackBackActivity.class, new Intent());
		type(a, R.id.cee_setting_faceback_content_id, "好");
		// Typing and then clearing makes the counter react to a change; an untouched empty field
		// would not show that.
		type(a, R.id.cee_setting_faceback_content_id, "");
		assertEquals("还可输入140字", ((TextView) a.findViewById(R.id.sx_txt_id)).getText().toString());
		tap(a, R.id.cee_setting_faceback_bt_id);
		assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Nothing reached the server.
		assertTrue(StubServer.list("feedback").isEmpty());
	}

	/** A character typed or pasted past 140 is taken off again and the cursor stays where it was typed. */
	@Test
	public void typingPastTheLimit() {
		Activity a = start(WzhUserFackBackActivity.class, new Intent());
		EditText edit = a.findViewById(R.id.cee_setting_faceback_content_id);
		// 140 copies of one character: exactly the limit.
		String full = new String(new char[140]).replace('\0', '好');
		edit.setText(full);
		edit.setSelection(140);
		InputConnection keyboard = edit.onCreateInputConnection(new EditorInfo());
		// Committed through the input connection as a keyboard would, not by setText.
		keyboard.commitText("多", 1);
		assertEquals(full, edit.getText().toString());
		assertEquals(140, edit.getSelectionStart());
		assertEquals("输入字符超过140个", ShadowToast.getTextOfLatestToast());
		// 139 characters are left here.
		edit.getText().delete(0, 1);
		// 139 + 2 = 141, so one character is taken off again, leaving 140 with the cursor after
		// the insertion.
		edit.getText().insert(139, "多余");
		assertEquals(140, edit.getText().length());
		assertEquals(140, edit.getSelectionStart());
	}
}
