/*
 * Walks the notice list, a notice's detail and its read mark, then checks the layout of a list
 * row. The detail is opened by tapping a row. Attachments are opened only after otherBrowserOnly
 * has registered an http browser, so the VIEW intent resolves and is recorded. The read mark is
 * checked both on the stub server's record and by opening an earlier notice directly.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.nitification.ZKOANotificationDetailActivity;
import com.galdedex.app.ui.activity.oa.nitification.ZKOANotificationMainActivity;
import com.galdedex.app.ui.modle.oa.ZKOANotifiBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaNoticeTest extends OaTestCase {

	/** J14: notices newest first; the detail shows publisher, time and attachments (opened by the phone's
	 * browser); "标记已读" is saved. */
	@Test
	public void readANotice() throws Exception {
		oaSignIn(1);
		ZKOANotificationMainActivity notices = start(ZKOANotificationMainActivity.class, new Intent());
		ListView list = notices.findViewById(R.id.zx_main_listview);
		waitFor("the notices", () -> rows(list) == 4);
		// Position 1 is the first data row after one header view, so this is the newest notice.
		assertEquals("关于召开全市教育工作会议的通知", ((ZKOANotifiBean) list.getItemAtPosition(1)).getTitle());
		tapRow(list, 1);
		ZKOANotificationDetailActivity detail = (ZKOANotificationDetailActivity) next();
		View root = detail.getWindow().getDecorView();
		// Publisher and time are asserted as one joined string, so they sit in a single text view.
		waitFor("the notice", () -> texts(root).contains("发布人：李娜发布时间：2026-06-15 09:30"));
		assertTrue(texts(root).contains("参会回执.xls"));
		otherBrowserOnly();
		click(root, "会议议程.doc");
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The attachment opens as a VIEW intent that carries the file's full http address.
		assertEquals("http://api.office.example/File/yc.doc", open.getDataString());
		View read = detail.findViewById(R.id.oa_notification_detail_click_id);
		assertTrue(read.isEnabled());
		read.performClick();
		// The button is disabled once the server confirms the mark, so the test polls instead of
		// asserting at once.
		waitFor("the read mark", () -> !read.isEnabled());
		// The tapped row was notice 4, and the server now lists user 1 among its readers.
		assertEquals("[1]", record("oaNotices", 4).get("ReadBy").toString());
		// Opening notice 1 directly by id checks the other side: a notice already read shows its
		// button disabled from the start.
		ZKOANotificationDetailActivity old = start(ZKOANotificationDetailActivity.class, new Intent().putExtra("id", 1));
		waitFor("a notice read before", () -> texts(old).contains("关于2026年中考报名工作的通知"));
		assertFalse(old.findViewById(R.id.oa_notification_detail_click_id).isEnabled());
	}

	/** J14: the NEW label of the first notice leaves its date whole. */
	@Test
	public void newLabelLeavesTheDateWhole() {
		oaSignIn(1);
		ZKOANotificationMainActivity notices = start(ZKOANotificationMainActivity.class, new Intent());
		ListView list = notices.findViewById(R.id.zx_main_listview);
		waitFor("the notices", () -> rows(list) == 4 && list.getChildCount() > 1);
		// Child views are indexed from the first visible position, so the offset turns adapter
		// position 1 into its on-screen child.
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		Rect date = new Rect(), label = new Rect();
		assertTrue(first.findViewById(R.id.notifi_item_time_id).getGlobalVisibleRect(date));
		assertTrue(first.findViewById(R.id.notifi_news_img_id).getGlobalVisibleRect(label));
		// The message prints both rectangles, so a failing overlap shows the geometry.
		assertFalse(date + " " + label, Rect.intersects(date, label));
	}
}
