/*
 * Covers a thread's detail screen, one floor's replies, the picture viewer, and posting a new
 * thread. thread() opens thread 22 and waits for 5 rows: 3 picture rows, then 2 floors, so floor k
 * sits at row 2 + k. assertFloors checks that layout against the bbsFloors records. Tests that
 * write sign in first. signedOutWritesLeadToLogin does not, and expects the login screen. Posting
 * a picture goes through activity results that the test delivers by hand with receiveResult.
 */
package com.galdedex.app.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.bbs.BBsAttentionActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeAddActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeCommentDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeImageScanActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A thread: reading it, replying, one floor, its pictures, and posting a new one (J6-J9, J11). */
public class ThreadsTest extends ForumTestCase {

	/** The thread 第一中学的住宿条件怎么样？ as its board page opens it: 3 picture rows, then 2 floors. */
	private static BBsThemeDetailActivity thread() {
		// Besides the int id, the title extra is the board's name. The title bar shows the
		// thread's own title instead.
		BBsThemeDetailActivity thread = start(BBsThemeDetailActivity.class,
				new Intent().putExtra("id", 22).putExtra("title", "第一中学"));
		waitFor("the thread and its floors", () -> rows(list(thread)) == 5);
		return thread;
	}

	private static boolean startsWith(List<String> texts, String start) {
		// Matches by prefix, so a line still counts when more text follows the part checked.
		return texts.stream().anyMatch(t -> t.startsWith(start));
	}

	/** J6: header, pictures, numbered floors with the first two replies of each; reading counts a view. */
	@Test
	public void readAThread() {
		BBsThemeDetailActivity thread = thread();
		ListView list = list(thread);
		assertEquals("第一中学的住宿条件怎么样？", ((TextView) thread.findViewById(R.id.pl_main_top_id)).getText().toString());
		assertTrue(texts(row(list, -1)).containsAll(List.of("新用户", "2026-05-20", "孩子想报第一中学，想了解一下宿舍和食堂。")));
		// Row 3 is floor 1 by the official account: badge, number and time, text, and a count.
		List<String> floor1 = texts(row(list, 3));
		assertTrue(floor1.containsAll(List.of("第一中学招生办", "官方", "第1楼  2026-05-20", "学校有新建的宿舍楼，每间住六人。", "3")));
		// Only the floor's first two replies are drawn in the row. The third one, by the thread's
		// author, is left out.
		assertTrue(startsWith(floor1, "明明家长: 请问有空调吗？"));
		assertTrue(startsWith(floor1, "第一中学招生办: 有的，都装了空调。"));
		assertFalse(startsWith(floor1, "新用户: 谢谢解答"));
		List<String> floor2 = texts(row(list, 4));
		assertTrue(floor2.contains("第2楼  2026-05-20"));
		assertFalse(floor2.contains("官方"));
		// After this one open, the thread's View field on the server reads 37.
		assertEquals(37, record("bbsThreads", "ID", 22).get("View").getAsInt());
	}

	/** J7: a reply becomes the last floor; an empty one is refused. */
	@Test
	public void replyAddsAFloor() {
		signIn("13800000001");
		BBsThemeDetailActivity thread = thread();
		ListView list = list(thread);
		// An empty reply is refused with a toast and sends nothing.
		click(thread.findViewById(R.id.reply_sumbit), "发送");
		assertEquals("请输入评论哦！", toast());
		((EditText) thread.findViewById(R.id.reply_edit)).setText("宿舍有热水吗？");
		click(thread.findViewById(R.id.reply_sumbit), "发送");
		waitFor("the new floor", () -> rows(list) == 6);
		assertEquals("评论成功", toast());
		// The new floor is numbered 3, and the reply box is emptied after sending.
		assertTrue(texts(row(list, 5)).contains("宿舍有热水吗？"));
		assertTrue(startsWith(texts(row(list, 5)), "第3楼"));
		assertEquals("", ((EditText) thread.findViewById(R.id.reply_edit)).getText().toString());
		assertNotNull(record("bbsFloors", "SubjectID", 22, "UserID", 1, "Content", "宿舍有热水吗？"));
	}

	/** Floors 1..n follow the 3 picture rows, each once, with its number and its text on the server. */
	private static void assertFloors(ListView list, int n) {
		// Assumes floors 1..n of this thread carry the IDs 1..n. For n = 22 that means 25 rows,
		// with floor 22 at row 24.
		assertEquals(3 + n, rows(list));
		for (int i = 1; i <= n; i++) {
			List<String> floor = texts(row(list, 2 + i));
			assertTrue(startsWith(floor, "第" + i + "楼"));
			assertTrue(floor.contains(record("bbsFloors", "ID", i).get("Content").getAsString()));
		}
	}

	/** J6/J7 on a thread of 22 floors: a load-more, a reply and coming back keep the floors whole and in order. */
	@Test
	public void longThreadKeepsItsFloors() {
		// Floors 3 to 22 are added to thread 22, so it has 22 floors. A first page of 20 then
		// gives 23 rows.
		for (int i = 3; i <= 22; i++)
			StubServer.data.getAsJsonArray("bbsFloors").add(JsonParser.parseString("{\"ID\": " + i + ", \"SubjectID\": 22, "
					+ "\"UserID\": 1, \"Content\": \"楼层" + i + "\", \"IsOfficial\": false, \"Intime\": \"2026-05-21T09:00:00\"}"));
		signIn("13800000001");
		ActivityController<BBsThemeDetailActivity> screen = Robolectric.buildActivity(BBsThemeDetailActivity.class,
				new Intent().putExtra("id", 22)).setup();
		ListView list = list(screen.get());
		waitFor("the first page", () -> rows(list) == 23);
		loadMore(list);
		// Waiting for any change, then checking every floor, catches duplicated or missing floors
		// after the load-more, not just a wrong count.
		waitFor("the second page", () -> rows(list) != 23);
		assertFloors(list, 22);
		((EditText) screen.get().findViewById(R.id.reply_edit)).setText("宿舍有热水吗？");
		click(screen.get().findViewById(R.id.reply_sumbit), "发送");
		// Sending a reply reloads the first page only. Rows drop from 25 to 23, and floor 23 waits
		// on the next page.
		waitFor("the reload", () -> rows(list) != 25);
		assertFloors(list, 20);
		// The second page now brings the remaining 3 floors, 23 in all.
		loadMore(list);
		waitFor("the second page", () -> rows(list) != 23);
		assertFloors(list, 23);
		// Pausing and resuming reloads the first page again, dropping from 26 rows to 23.
		screen.pause().resume();
		waitFor("the reload", () -> rows(list) != 26);
		assertFloors(list, 20);
	}

	/** J8: one floor with all its replies; replying to one of them, deleting one's own. */
	@Test
	public void oneFloorRepliedToAndOwnReplyDeleted() throws Exception {
		signIn("13800000001");
		// Tapping the replies area of floor 1 opens that floor's own screen.
		row(list(thread()), 3).findViewById(R.id.reply_linear).performClick();
		Activity floor = next();
		assertTrue(floor instanceof BBsThemeCommentDetailActivity);
		assertEquals("第1楼", ((TextView) floor.findViewById(R.id.pl_main_top_id)).getText().toString());
		ListView replies = floor.findViewById(R.id.bbs_comment_detail_listview);
		assertEquals(3, rows(replies));
		assertTrue(startsWith(texts(row(replies, 2)), "新用户: 谢谢解答"));
		// The delete control shows only on the signed-in user's own reply.
		assertEquals(View.VISIBLE, row(replies, 0).findViewById(R.id.bbs_theme_comment_item_dele_id).getVisibility());
		assertEquals(View.GONE, row(replies, 1).findViewById(R.id.bbs_theme_comment_item_dele_id).getVisibility());

		row(replies, 1).findViewById(R.id.bbs_theme_comment_item_txt_id).performClick();
		EditText box = floor.findViewById(R.id.reply_edit);
		// Tapping a reply prefills the box with a reply prefix naming its author. The text is
		// appended after it and the whole line is stored.
		assertEquals("回复  第一中学招生办:", box.getText().toString());
		box.append("洗澡方便吗？");
		click(floor.findViewById(R.id.reply_sumbit), "发送");
		waitFor("the new reply", () -> rows(replies) == 4);
		assertEquals("评论成功", toast());
		assertTrue(startsWith(texts(row(replies, 3)), "明明家长: 回复  第一中学招生办:洗澡方便吗？"));
		assertNotNull(record("bbsReplies", "FloorID", 1, "UserID", 1, "Content", "回复  第一中学招生办:洗澡方便吗？"));

		// Deleting one's own reply removes row 0 and the server record with ID 1.
		row(replies, 0).findViewById(R.id.bbs_theme_comment_item_dele_id).performClick();
		waitFor("the deleted reply", () -> rows(replies) == 3);
		assertEquals("删除成功！", toast());
		assertNull(record("bbsReplies", "ID", 1));
	}

	/** J9: the pictures full screen, with a counter; a tap closes the viewer, which still draws while it closes. */
	@Test
	public void picturesFullScreen() throws Exception {
		// The first picture opens the viewer at 1 of 3.
		row(list(thread()), 0).findViewById(R.id.bbs_theme_detail_list_item_icon_id).performClick();
		Activity viewer = next();
		assertTrue(viewer instanceof BBsThemeImageScanActivity);
		assertTrue(texts(viewer).containsAll(List.of("1", "/3")));
		ViewPager pager = viewer.findViewById(R.id.img_detail_test_pager);
		waitFor("the pictures", () -> pager.getChildCount() > 0);
		PhotoView photo = (PhotoView) pager.getChildAt(0);
		// A tap on the photo finishes the viewer. Moving the pager still updates the 1-based
		// counter, so item 2 shows 3.
		photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
		assertTrue(viewer.isFinishing());
		pager.setCurrentItem(2);
		assertEquals("3", ((TextView) viewer.findViewById(R.id.img_current_id)).getText().toString());
	}

	/** J11: a thread with a picture from the device; it heads the board's list after. A board closed to posts refuses. */
	@Test
	public void postAThreadWithAPicture() throws Exception {
		signIn("13800000001");
		// Board 11 opens with two threads, and its top-right button starts the post screen for a
		// result.
		BBsThemeActivity board = start(BBsThemeActivity.class, new Intent().putExtra("id", "11").putExtra("pos", 0));
		ListView threads = list(board);
		waitFor("the board", () -> threads.getHeaderViewsCount() == 2 && rows(threads) == 2);
		board.findViewById(R.id.pl_main_top_right_root_id).performClick();
		ShadowActivity.IntentForResult post = shadowOf(board).getNextStartedActivityForResult();
		BBsThemeAddActivity add = Robolectric.buildActivity(BBsThemeAddActivity.class, post.intent).setup().get();
		GridView grid = add.findViewById(R.id.bbs_add_grid_id);
		// Cell 0 of the grid asks for an image through ACTION_GET_CONTENT. The result returns a
		// temp copy of a PNG as a file Uri, after which the grid holds 2 cells.
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		File picture = File.createTempFile("picture", ".png");
		Files.copy(Paths.get("stubs/server/placeholder.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(2, grid.getAdapter().getCount());

		click(add.findViewById(R.id.pl_main_top_right_root_id), "发布");
		// Posting without a title is refused with a toast.
		assertEquals("请输入标题哦！", toast());
		((EditText) add.findViewById(R.id.bbs_add_title_id)).setText("第一中学食堂怎么样？");
		((EditText) add.findViewById(R.id.bbs_add_content_id)).setText("想了解一下食堂的饭菜。");
		click(add.findViewById(R.id.pl_main_top_right_root_id), "发布");
		waitFor("the post", add::isFinishing);
		JsonObject file = StubServer.list("bbsFiles").get(0);
		// The stored file's Size equals the temp file's length, so the whole picture was uploaded.
		assertEquals(picture.length(), file.get("Size").getAsLong());
		JsonObject posted = record("bbsThreads", "Title", "第一中学食堂怎么样？", "ForumID", 11, "UserID", 1);
		// The new thread's first picture holds, in its Picute field, the same path as the uploaded
		// file.
		assertEquals(file.get("Path"), posted.getAsJsonArray("Pictures").get(0).getAsJsonObject().get("Picute"));
		assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("success", false));

		// The post screen's result is handed to the board by hand. The board then lists the new
		// thread first and raises its thread count to 3.
		shadowOf(board).receiveResult(post.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor("the new thread in the board", () -> rows(threads) == 3 && texts(row(threads, 0)).contains("第一中学食堂怎么样？"));
		waitFor("the thread count", () -> "3".equals(((TextView) row(threads, -1).findViewById(R.id.school_tz_num_id))
				.getText().toString()));

		// Board 13 refuses posts: the toast shows, the screen stays open, and no thread is stored.
		BBsThemeAddActivity closed = start(BBsThemeAddActivity.class, new Intent().putExtra("id", "13"));
		((EditText) closed.findViewById(R.id.bbs_add_title_id)).setText("招生咨询");
		((EditText) closed.findViewById(R.id.bbs_add_content_id)).setText("请问何时公布计划？");
		click(closed.findViewById(R.id.pl_main_top_right_root_id), "发布");
		waitFor("the refusal", () -> "该版块暂不允许发帖".equals(toast()));
		assertFalse(closed.isFinishing());
		assertNull(record("bbsThreads", "Title", "招生咨询"));
	}

	/** Following, replying and posting signed out end on the login screen (402/1001). */
	@Test
	public void signedOutWritesLeadToLogin() throws Exception {
		// The test runs signed out. Following, replying and posting each open the login screen.
		BBsAttentionActivity home = start(BBsAttentionActivity.class, new Intent());
		later();
		ListView boards = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.zx_main_listview);
		waitFor("the boards", () -> rows(boards) == 3);
		row(boards, 1).findViewById(R.id.attention_btn).performClick();
		waitForStart(WzhUserLoginActivity.class);
		assertEquals("请先登录", toast());

		BBsThemeDetailActivity thread = thread();
		((EditText) thread.findViewById(R.id.reply_edit)).setText("宿舍有热水吗？");
		click(thread.findViewById(R.id.reply_sumbit), "发送");
		waitForStart(WzhUserLoginActivity.class);

		BBsThemeAddActivity add = start(BBsThemeAddActivity.class, new Intent().putExtra("id", "11"));
		((EditText) add.findViewById(R.id.bbs_add_title_id)).setText("第一中学食堂怎么样？");
		((EditText) add.findViewById(R.id.bbs_add_content_id)).setText("想了解一下食堂的饭菜。");
		click(add.findViewById(R.id.pl_main_top_right_root_id), "发布");
		waitForStart(WzhUserLoginActivity.class);
		// Nothing was written: the floor and thread collections keep their starting sizes, 2 and
		// 24.
		assertEquals(2, StubServer.list("bbsFloors").size());
		assertEquals(24, StubServer.list("bbsThreads").size());
	}
}
