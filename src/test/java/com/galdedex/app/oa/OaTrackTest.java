/*
 * Checks the tracked-task list, a task's feedback list, a single feedback, and how list rows are
 * reused. The first test walks from the list to the feedback list to one feedback, and checks that
 * opening the feedback list records on the server how many feedbacks user 1 has seen. The second
 * makes user 1 a tracker of task 21 before signing in. It then recycles a row view through the
 * adapter to check that a task without feedback clears what the row showed before.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackChildActivity;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackMainActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskDetailActivity;
import com.galdedex.app.ui.modle.oa.ZKOATaskBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OaTrackTest extends OaTestCase {

	/** J18: tracked tasks with their latest feedback → the task's feedback list (now seen) → one feedback. */
	@Test
	public void trackedTaskFeedback() throws Exception {
		oaSignIn(1);
		ZKOAProjectTrackMainActivity track = start(ZKOAProjectTrackMainActivity.class, new Intent());
		ListView list = track.findViewById(R.id.zx_main_listview);
		waitFor("the tracked tasks", () -> rows(list) == 2);
		assertTrue(texts(list).contains("06-12  李娜"));
		// The list has one header view, so position 2 is the second tracked task, the one with
		// feedback.
		ZKOATaskBean row = (ZKOATaskBean) list.getItemAtPosition(2);
		assertEquals("督办城区学校扩容建设工作", row.getTitle());
		assertFalse(row.isIsRead());
		tapRow(list, 2);
		ZKOAProjectTrackChildActivity child = (ZKOAProjectTrackChildActivity) next();
		waitFor("the feedback list", () -> texts(child).contains("总共2条"));
		// The Seen map is keyed by user id and holds how many feedbacks that user has viewed, here
		// both of them.
		assertEquals(2, record("oaTasks", 22).getAsJsonObject("Seen").get("1").getAsInt());
		ListView feedback = child.findViewById(R.id.zx_main_listview);
		assertTrue(texts(feedback).contains("06-12  李娜"));
		assertTrue(texts(feedback).contains("三所学校已开工建设。"));
		// Position 1 is the first feedback after the list's header.
		tapRow(feedback, 1);
		ZKOATaskDetailActivity one = (ZKOATaskDetailActivity) next();
		View root = one.getWindow().getDecorView();
		waitFor("the feedback", () -> texts(root).contains("反馈人：李娜"));
		assertTrue(texts(root).contains("反馈进度：办理中"));
		assertTrue(texts(root).contains("督办城区学校扩容建设工作"));
		assertTrue(texts(root).contains("反馈详细"));
		// The detail screen, here reused to show a feedback, offers no read mark.
		assertFalse(texts(root).contains("标记已读"));
	}

	/** J18: a tracked task without feedback shows none, also in a row that showed another task's feedback. */
	@Test
	public void taskWithoutFeedbackShowsNone() {
		// Adding user 1 to task 21's trackers makes it a third tracked task, listed first as the
		// newest.
		record("oaTasks", 21).getAsJsonArray("Trackers").add(1);
		oaSignIn(1);
		ListView list = start(ZKOAProjectTrackMainActivity.class, new Intent()).findViewById(R.id.zx_main_listview);
		waitFor("the tracked tasks", () -> rows(list) == 3);
		assertEquals("做好2026年中考成绩发布工作", ((ZKOATaskBean) list.getItemAtPosition(1)).getTitle());
		// Building position 3 with no view to recycle gives a row that shows the other task's
		// feedback.
		View row = list.getAdapter().getView(3, null, list);
		assertTrue(texts(row).contains("06-12  李娜"));
		// Passing that row back as the recycled view for position 1 forces reuse, and its feedback
		// text must be cleared because task 21 has none.
		list.getAdapter().getView(1, row, list);
		assertTrue(texts(row).contains("做好2026年中考成绩发布工作"));
		assertFalse(texts(row).toString().contains("李娜"));
	}
}
