/*
 * Tests the guest book screen, opened as feature type 8. The first test covers the first page, a
 * second page loaded from the list footer, and the banner that opens an article. The second test
 * covers posting a message: it is stored as pending and not listed. Both tests start the screen
 * through open().
 */
package com.galdedex.app.school;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.lyjy.WzhLyjyMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GuestBookTest extends SchoolTestCase {

	private static WzhLyjyMainActivity open() {
		WzhLyjyMainActivity a = start(WzhLyjyMainActivity.class, AppConfig.startTypeActivity(false, 8, "", app()));
		// The wait ends only at exactly 20 rows, so the first page is complete when open()
		// returns; the paging test relies on this when it expects 21 rows after one more page.
		waitFor("the first page", () -> rows(list(a.getWindow().getDecorView())).size() == 20);
		return a;
	}

	/** J37: approved messages newest first, paged; the banner opens what its advert names. */
	@Test
	public void guestBookPagesAndBanner() throws Exception {
		WzhLyjyMainActivity a = open();
		ListView l = list(a.getWindow().getDecorView());
		assertEquals("明明家长 2026-12-12 20:00 感谢老师们的辛勤付出！", rows(l).get(0));
		assertFalse(rows(l).toString().contains("待审核的留言"));
		// the list's footer, "加载更多"
		ViewGroup footer = (ViewGroup) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
		// The footer is the adapter's last item; clicking its first child asks the server for the
		// next page.
		footer.getChildAt(0).performClick();
		waitFor("the second page", () -> rows(l).size() == 21);
		assertTrue(rows(l).get(20).endsWith("祝大家新年快乐"));

		View banner = a.findViewById(R.id.lyjy_ad_head);
		waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		Intent in = started();
		assertEquals(WzhZxDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(1, in.getIntExtra("id", 0));
	}

	/** J37: a posted message waits for approval (kept, not listed); an empty one is refused. */
	@Test
	public void postedMessageWaitsForApproval() throws Exception {
		signIn("13800000001");
		WzhLyjyMainActivity a = open();
		EditText box = a.findViewById(R.id.lyjy_add_edit_id);
		click(a.getWindow().getDecorView(), "发布");
		// The empty post is refused before any request, so the toast is read at once without
		// waiting.
		assertEquals("留言内容不能为空", toast());
		box.setText("希望多开家长讲座");
		click(a.getWindow().getDecorView(), "发布");
		waitFor("the reply", () -> "发布留言成功，等待审核！".equals(toast()));
		assertEquals("", box.getText().toString());
		List<JsonObject> all = StubServer.list("guestBook");
		// The new message is taken as the last record the stub server holds in guestBook.
		JsonObject saved = all.get(all.size() - 1);
		assertEquals("希望多开家长讲座", saved.get("Content").getAsString());
		assertEquals(1, saved.get("UserID").getAsInt());
		assertTrue(saved.get("Pending").getAsBoolean());
		// open() starts a new screen, so this checks a first page freshly fetched from the server.
		assertFalse(rows(list(open().getWindow().getDecorView())).toString().contains("希望多开家长讲座"));
	}
}
