/*
 * Covers the task list's paging and the round trip from a task's detail back to the list. The list
 * is built through a controller, so the test can deliver the back intent itself with newIntent, as
 * the reused singleTask activity would receive it. The row helper skips one header view. The
 * detail screen is reached by tapping a row and is read through the texts of its decor view.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskDetailActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskMainActivity;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaTaskTest extends OaTestCase {

	private static ZKOATaskBean row(ListView list, int i) {
		// The offset of one skips the single header view ahead of the first task.
		return (ZKOATaskBean) list.getItemAtPosition(i + 1);
	}

	/** J15: the user's tasks come newest first, 20 a page; reaching the end loads the rest. */
	@Test
	public void taskListPages() {
		oaSignIn(1);
		ListView list = start(ZKOATaskMainActivity.class, new Intent()).findViewById(R.id.zx_main_listview);
		waitFor("page 1", () -> rows(list) == 20);
		assertEquals("做好2026年中考成绩发布工作", row(list, 0).getTitle());
		// The newest task starts unread, and the second test relies on that.
		assertFalse(row(list, 0).isIsRead());
		scrollToEnd(list);
		waitFor("page 2", () -> rows(list) == 21);
		assertEquals("做好2026年中考报名信息审核工作", row(list, 20).getTitle());
	}

	/** J15: an unread task's detail (its attachment opened by the phone's browser), "标记已读" saved, and on back the list (reused, singleTask) marks the row read. */
	@Test
	public void markReadHandsTheStateBackToTheList() throws Exception {
		oaSignIn(1);
		ActivityController<ZKOATaskMainActivity> c = Robolectric.buildActivity(ZKOATaskMainActivity.class, new Intent()).setup();
		ListView list = c.get().findViewById(R.id.zx_main_listview);
		waitFor("the tasks", () -> rows(list) == 20);
		// Position 1 is the first task, the unread one, which the server stores as task 21.
		tapRow(list, 1);
		ZKOATaskDetailActivity detail = (ZKOATaskDetailActivity) next();
		View root = detail.getWindow().getDecorView();
		waitFor("the task", () -> texts(root).contains("责任部门：招生考试科"));
		assertTrue(texts(root).contains("责  任  人：张伟"));
		assertTrue(texts(root).toString().contains("成绩发布前请完成复核，并做好查询系统压力测试。"));
		assertTrue(texts(root).contains("成绩发布方案.doc"));
		// The browser is registered before the click, so the attachment's VIEW intent resolves and
		// is recorded.
		otherBrowserOnly();
		click(root, "成绩发布方案.doc");
		assertEquals("http://api.office.example/File/fb.doc",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		click(root, "标记已读");
		waitFor("the read mark", () -> "标记成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[1]", record("oaTasks", 21).get("ReadBy").toString());
		// After a successful mark, the button's label no longer appears on the screen.
		assertFalse(texts(root).contains("标记已读"));
		click(root, "返回");
		// Going back starts the list activity by intent instead of only finishing, and nothing
		// else is queued after it.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZKOATaskMainActivity.class.getName(), back.getComponent().getClassName());
		assertNull(nextStarted());
		// Delivering that intent to the existing controller lets the same list show its first row
		// as read.
		c.newIntent(back);
		assertTrue(row(list, 0).isIsRead());
	}
}
