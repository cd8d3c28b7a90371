/*
 * Tests the task search screen in its task mode and, with a type extra of 1, in its
 * tracked-project mode. A keyword is typed and the search button clicked. Results are read from
 * the list, whose data rows start after two header views. Paging and pull-to-refresh are driven by
 * the OaTestCase gestures, and each search is expected to replace the rows of the one before.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackChildActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskSearchActivity;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OaSearchTest extends OaTestCase {

	private static void search(ZKOATaskSearchActivity screen, String keyword) {
		((EditText) screen.findViewById(R.id.bbs_search_word)).setText(keyword);
		screen.findViewById(R.id.bbs_search_btn).performClick();
	}

	private static String title(ListView list, int i) {
		// The offset of two skips the two header views ahead of the first result.
		return ((ZKOATaskBean) list.getItemAtPosition(i + 2)).getTitle();
	}

	/** J17 (tasks): the keyword goes out encoded; the results page on scrolling and reload on a pull. */
	@Test
	public void searchTasks() {
		oaSignIn(1);
		ZKOATaskSearchActivity screen = start(ZKOATaskSearchActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.zx_main_listview);
		search(screen, "");
		assertEquals("请输入搜索关键词哦！", ShadowToast.getTextOfLatestToast());
		// In a form-encoded query the plus signs would read as spaces, so a single exact match
		// shows the keyword went out encoded.
		search(screen, "3+1+2");
		waitFor("one task", () -> rows(list) == 1);
		assertEquals("推进高中“3+1+2”选科指导工作", title(list, 0));
		search(screen, "工作");
		// A broad keyword fills one page of 20, and scrolling to the end then loads the one
		// remaining match.
		waitFor("page 1", () -> rows(list) == 20);
		scrollToEnd(list);
		waitFor("page 2", () -> rows(list) == 21);
		pull(list);
		// A pull reloads from page 1, so the count falls back to 20 and the newest task heads the
		// list again.
		waitFor("page 1 again", () -> rows(list) == 20);
		assertEquals("做好2026年中考成绩发布工作", title(list, 0));
	}

	/** J17: a keyword that matches nothing leaves no rows of the keyword before. */
	@Test
	public void searchMatchingNothingShowsNoRows() {
		oaSignIn(1);
		ZKOATaskSearchActivity screen = start(ZKOATaskSearchActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.zx_main_listview);
		search(screen, "3+1+2");
		waitFor("one task", () -> rows(list) == 1);
		search(screen, "无此任务");
		// A search with no matches shows this toast, and the rows of the previous keyword must be
		// cleared, not kept.
		waitFor("no task", () -> "无可用数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(list));
	}

	/** J17 (tracked projects): a result opens the project's feedback list. */
	@Test
	public void searchTrackedProjects() {
		oaSignIn(1);
		ZKOATaskSearchActivity screen = start(ZKOATaskSearchActivity.class, new Intent().putExtra("type", 1));
		ListView list = screen.findViewById(R.id.zx_main_listview);
		search(screen, "学校");
		waitFor("two projects", () -> rows(list) == 2);
		search(screen, "扩容");
		waitFor("one project", () -> rows(list) == 1);
		assertEquals("督办城区学校扩容建设工作", title(list, 0));
		// Position 2 is the first result after the two headers.
		tapRow(list, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZKOAProjectTrackChildActivity.class.getName(), open.getComponent().getClassName());
		// The project opened is 22, passed to the feedback list as its id extra.
		assertEquals(22, open.getIntExtra("id", 0));
	}
}
