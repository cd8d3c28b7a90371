package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.daimajia.swipe.SwipeLayout;
import com.galdedex.app.ui.activity.user.WzhMyNotifacationDetailActivity;
import com.galdedex.app.ui.activity.user.WzhMyNotifactionActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 messages: list, delete by swipe, open; J20 read a message. */
public class MessageTest extends UserTestCase {

	/** J19: the user's own messages are listed; one swiped open and deleted is gone from the server; a tap opens one. */
	@Test
	public void messages() {
		signIn("13800000001");
		Activity a = start(WzhMyNotifactionActivity.class, typeIntent(60, ""));
		ListView list = a.findViewById(R.id.zx_main_listview);
		waitFor("the messages", () -> texts(list).contains("考生绑定成功"));
		// Only the signed-in user's messages are listed; this one must not be.
		assertFalse(texts(list).contains("欢迎使用中考信息"));
		View read = row(list, "考生绑定成功");
		((SwipeLayout) read.findViewById(R.id.swipe)).open(false);
		read.findViewById(R.id.ll_menu).performClick();
		waitFor("the deletion", () -> !texts(list).contains("考生绑定成功"));
		// The swiped row was message 3; no server record with that id may remain.
		for (JsonObject m : StubServer.list("messages"))
			assertTrue(m.get("ID").getAsInt() != 3);
		// A tap after the deletion must still land on the right item; its intent carries that
		// message's id, 1.
		tapRow(list, "中考成绩查询已开通");
		Intent open = nextIntent();
		assertEquals(WzhMyNotifacationDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));
	}

	/** J20: a message opened from a push (Type 60 with its id) shows its content and is read on the server. */
	@Test
	public void readMessage() {
		signIn("13800000001");
		Activity a = start(WzhMyNotifacationDetailActivity.class, typeIntent(60, "1"));
		WebView web = a.findViewById(R.id.setting_webview_id);
		// The content is given to loadDataWithBaseURL, so the shadow's record of that call is what
		// gets checked.
		waitFor("the content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("2026年中考成绩已可查询"));
		// The server's first message is the one opened (id 1); opening it marks it read.
		assertTrue(StubServer.list("messages").get(0).get("IsRead").getAsBoolean());
	}
}
