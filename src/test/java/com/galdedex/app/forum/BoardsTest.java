/*
 * Exercises the forum home (BBsAttentionActivity) and its tab fragments, board pages, search,
 * followed boards and consultation, using the helpers of ForumTestCase. Lists are read through
 * their adapters with row, rows and tap, where index -1 is the header just above the data.
 * started() takes the next Intent the app asked to start. home() sets up the activity, runs
 * delayed main-looper work with later(), and waits for the first tab's 3 boards. To return to an
 * open screen, a test keeps its ActivityController and hands it the started Intent through
 * newIntent. Effects on the server are checked in StubServer collections with record().
 */
package com.galdedex.app.forum;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.bbs.BBsAttentionActivity;
import com.galdedex.app.ui.activity.bbs.BBsMyAttentionActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeSearchActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeZxActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The forum's sections, boards, following, search, my followed boards and consultation (J1-J5, J10). */
public class BoardsTest extends ForumTestCase {

	/**
	 * Fragment i must already have its view, which is why callers first wait for the fragments to
	 * exist.
	 */
	private static ListView tab(BBsAttentionActivity home, int i) {
		return home.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.zx_main_listview);
	}

	private static BBsAttentionActivity home(ActivityController<BBsAttentionActivity> controller) {
		// setup() takes the activity through create, start and resume. The tab lists load
		// afterwards.
		BBsAttentionActivity home = controller.setup().get();
		// The tab loads its list after its ads, on a delay, so the looper is moved on past it
		// first.
		later();
		waitFor("the boards of 家长交流", () -> !home.getSupportFragmentManager().getFragments().isEmpty()
				&& rows(tab(home, 0)) == 3);
		return home;
	}

	/** J1: a tab with child boards lists them under its ad strip, a tab that is a board lists its threads, which page. */
	@Test
	public void sectionsListBoardsOrThreads() throws Exception {
		BBsAttentionActivity home = home(Robolectric.buildActivity(BBsAttentionActivity.class, new Intent()));
		ListView boards = tab(home, 0);
		// Row 0 of the first tab shows the board name, its follower and thread counts, and an
		// unfollowed button.
		assertTrue(texts(row(boards, 0)).containsAll(Arrays.asList("第一中学", "关注 2  帖子 2", "+ 关注")));
		waitFor("the ad strip", () -> boards.getHeaderViewsCount() == 2);
		// Row -1 is the ad strip: a RecyclerView holding the tab's two ads.
		assertEquals(2, ((RecyclerView) row(boards, -1).findViewById(R.id.recycler_view_id)).getAdapter().getItemCount());
		// A tap on the ad header starts nothing. A tap on a board row starts BBsThemeActivity with
		// the board id as a String.
		tap(boards, -1);
		assertNull(started());
		tap(boards, 1);
		Intent board = started();
		assertEquals(BBsThemeActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("12", board.getStringExtra("id"));

		// The second tab is itself a board, so its list holds threads that page by 20.
		click(home.findViewById(R.id.indicator), "中考资讯");
		later();
		ListView threads = tab(home, 1);
		waitFor("the threads of 中考资讯", () -> rows(threads) == 20);
		assertTrue(texts(row(threads, 0)).contains("录取结果查询方法"));
		// The second page adds one thread, giving 21. Tapping row 20 opens that thread with its id
		// as an int extra.
		loadMore(threads);
		waitFor("the second page", () -> rows(threads) == 21);
		tap(threads, 20);
		Intent thread = started();
		assertEquals(BBsThemeDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals(1, thread.getIntExtra("id", 0));
	}

	/** J1: tapping one tab and then the next at once, each tab still shows its own ads and list. */
	@Test
	public void quickTabSwitchLoadsEachTab() {
		// Copying the BBS_1 ads to BBS_2 gives both tabs an ad strip, so a header count of 2 shows
		// each tab got its own ads.
		StubServer.data.getAsJsonObject("ads").add("BBS_2", StubServer.data.getAsJsonObject("ads").get("BBS_1"));
		BBsAttentionActivity home = start(BBsAttentionActivity.class, new Intent());
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
		waitFor("the tabs", () -> tabs.getChildCount() == 2);
		// Both tabs are tapped without running the looper in between. Each tab must still end with
		// its own ads and rows.
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(0).performClick();
		later();
		waitFor("the ads and boards of 家长交流", () -> rows(tab(home, 0)) == 3 && tab(home, 0).getHeaderViewsCount() == 2);
		waitFor("the ads and threads of 中考资讯", () -> rows(tab(home, 1)) == 20 && tab(home, 1).getHeaderViewsCount() == 2);
	}

	/** J2: the follow button of a board row follows and unfollows, and the row's follower count follows. */
	@Test
	public void followAndUnfollowInABoardRow() throws Exception {
		// Signed in as user 2, the test follows board 12 in row 1. The count goes 0 to 1 and back,
		// and the bbsFollows record appears and goes away.
		signIn("13800000002");
		ListView boards = tab(home(Robolectric.buildActivity(BBsAttentionActivity.class, new Intent())), 0);
		row(boards, 1).findViewById(R.id.attention_btn).performClick();
		waitFor("the followed row", () -> texts(row(boards, 1)).contains("取消关注"));
		assertTrue(texts(row(boards, 1)).contains("关注 1  帖子 1"));
		assertNotNull(record("bbsFollows", "UserID", 2, "ForumID", 12));
		row(boards, 1).findViewById(R.id.attention_btn).performClick();
		waitFor("the unfollowed row", () -> texts(row(boards, 1)).contains("+ 关注"));
		assertTrue(texts(row(boards, 1)).contains("关注 0  帖子 1"));
		assertNull(record("bbsFollows", "UserID", 2, "ForumID", 12));
	}

	/** J3 with J2: a board's header and threads; following there shows on the forum home when the board is closed. */
	@Test
	public void boardPageFollowsAndHandsTheStateBack() throws Exception {
		signIn("13800000002");
		// The controller is kept so that the Intent the board starts on closing can be handed back
		// to this same home.
		ActivityController<BBsAttentionActivity> controller = Robolectric.buildActivity(BBsAttentionActivity.class,
				new Intent());
		BBsAttentionActivity home = home(controller);
		tap(tab(home, 0), 1);
		BBsThemeActivity board = (BBsThemeActivity) next();
		ListView threads = list(board);
		waitFor("the board and its thread", () -> threads.getHeaderViewsCount() == 2 && rows(threads) == 1);
		// Row -1 of the board page is the board header, with its name and follow button. Tapping
		// it starts nothing.
		assertTrue(texts(row(threads, -1)).containsAll(Arrays.asList("学习方法", "+ 关注")));
		assertTrue(texts(row(threads, 0)).contains("初三数学怎么复习"));
		tap(threads, -1);
		assertNull(started());
		tap(threads, 0);
		Intent thread = started();
		// A thread tap passes the thread id as an int and the board name as its title.
		assertEquals(24, thread.getIntExtra("id", 0));
		assertEquals("学习方法", thread.getStringExtra("title"));

		row(threads, -1).findViewById(R.id.school_add_gz_id).performClick();
		waitFor("the followed header", () -> texts(row(threads, -1)).contains("取消关注"));
		// Following from the board page raises the header's follower count to 1.
		assertEquals("1", ((TextView) row(threads, -1).findViewById(R.id.school_gz_num_id)).getText().toString());
		board.findViewById(R.id.app_back_id).performClick();
		// Going back makes the board start the home again. waitForStart captures that Intent, and
		// newIntent gives it to the existing home, whose row then shows the new state.
		controller.newIntent(waitForStart(BBsAttentionActivity.class));
		assertTrue(texts(row(tab(home, 0), 1)).containsAll(Arrays.asList("取消关注", "关注 1  帖子 1")));
	}

	/** J4: opened from the forum home, also before its tabs have come; threads or boards by keyword; an empty keyword is
	 * refused; a type picked but not searched yet changes nothing. */
	@Test
	public void searchThreadsOrBoards() throws Exception {
		// StubServer.hold is set to the forum request before start and cleared after the tap. The
		// search button must work while the tabs have not loaded.
		StubServer.hold = "before GET /BBS/Forum";
		start(BBsAttentionActivity.class, new Intent()).findViewById(R.id.pl_main_top_right_root_id).performClick();
		StubServer.hold = "";
		assertEquals(BBsThemeSearchActivity.class.getName(), started().getComponent().getClassName());
		// The search screen is then started on its own, with mForumCount 0.
		BBsThemeSearchActivity search = start(BBsThemeSearchActivity.class, new Intent().putExtra("mForumCount", 0));
		click(search.findViewById(R.id.bbs_search_btn), "搜索");
		assertEquals("请输入搜索的内容哦！", toast());
		((EditText) search.findViewById(R.id.bbs_search_word)).setText("中学");
		click(search.findViewById(R.id.bbs_search_btn), "搜索");
		ListView found = list(search);
		waitFor("the thread found", () -> rows(found) == 1);
		assertTrue(texts(row(found, 0)).contains("第一中学的住宿条件怎么样？"));

		// Picking the board type from the popup and then refreshing must still search threads. The
		// pick takes effect only with the next tap on search.
		search.findViewById(R.id.type_linear).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.forumn).performClick();
		search.onRefresh();
		waitFor("the refreshed threads", () -> rows(found) == 1 && texts(row(found, 0)).contains("第一中学的住宿条件怎么样？"));
		tap(found, 0);
		assertEquals(22, started().getIntExtra("id", 0));

		// This search uses the picked type. The board found opens with its String id and the
		// search flag set.
		click(search.findViewById(R.id.bbs_search_btn), "搜索");
		waitFor("the board found", () -> rows(found) == 1 && texts(row(found, 0)).contains("第一中学家长交流区"));
		tap(found, 0);
		Intent board = started();
		assertEquals("11", board.getStringExtra("id"));
		assertTrue(board.getBooleanExtra("search", false));
	}

	/** J5: my followed boards and their latest threads (signed in only); unfollowing one from its page drops it from the strip. */
	@Test
	public void myFollowedBoardsAndTheirThreads() throws Exception {
		// Signed out, the my-follows button only opens the login screen.
		BBsAttentionActivity home = start(BBsAttentionActivity.class, new Intent());
		click(home.findViewById(R.id.attention_my), "我的关注");
		assertEquals(WzhUserLoginActivity.class.getName(), started().getComponent().getClassName());
		signIn("13800000001");
		click(home.findViewById(R.id.attention_my), "我的关注");
		ActivityController<BBsMyAttentionActivity> controller = Robolectric.buildActivity(BBsMyAttentionActivity.class,
				waitForStart(BBsMyAttentionActivity.class)).setup();
		ListView threads = list(controller.get());
		waitFor("the strip and the threads", () -> threads.getHeaderViewsCount() == 2 && rows(threads) == 20);
		// Row -1 is a strip (GridView) of the two followed boards. The rows are the latest threads
		// of those boards, each naming its board.
		GridView strip = row(threads, -1).findViewById(R.id.my_attention_grid);
		assertEquals(2, strip.getAdapter().getCount());
		assertTrue(texts(row(threads, 0)).containsAll(Arrays.asList("择校时最看重什么？", "来自   第一中学")));
		tap(threads, -1);
		assertNull(started());
		tap(threads, 1);
		assertEquals(22, started().getIntExtra("id", 0));

		// The strip's first board is drawn through the adapter and its picture tapped, which opens
		// that board's page.
		View first = strip.getAdapter().getView(0, null, strip);
		assertTrue(texts(first).contains("中考资讯"));
		first.findViewById(R.id.attention_grid_img).performClick();
		BBsThemeActivity board = (BBsThemeActivity) next();
		ListView boardList = list(board);
		waitFor("the board header", () -> boardList.getHeaderViewsCount() == 2);
		row(boardList, -1).findViewById(R.id.school_add_gz_id).performClick();
		waitFor("the unfollowed header", () -> texts(row(boardList, -1)).contains("+ 关注"));
		board.findViewById(R.id.app_back_id).performClick();
		// After the unfollow, going back restarts the list. The strip then holds only the other
		// board, and the follow record is gone.
		controller.newIntent(waitForStart(BBsMyAttentionActivity.class));
		assertEquals(1, strip.getAdapter().getCount());
		assertTrue(texts(strip.getAdapter().getView(0, null, strip)).contains("第一中学"));
		assertNull(record("bbsFollows", "UserID", 1, "ForumID", 2));
	}

	/** J10: consultation with a board's owner: the other side's name, own messages on the right, a sent message shown. */
	@Test
	public void consultTheBoardsOwner() throws Exception {
		signIn("13800000001");
		// The board page is opened as a search result would open it, with the String id and the
		// search flag.
		BBsThemeActivity board = start(BBsThemeActivity.class, new Intent().putExtra("id", "11").putExtra("search", true));
		ListView threads = list(board);
		waitFor("the board header", () -> threads.getHeaderViewsCount() == 2);
		row(threads, -1).findViewById(R.id.school_add_zx_id).performClick();
		BBsThemeZxActivity chat = (BBsThemeZxActivity) next();
		ListView messages = list(chat);
		waitFor("the conversation", () -> rows(messages) == 3);
		assertEquals("第一中学招生办", ((TextView) chat.findViewById(R.id.pl_main_top_id)).getText().toString());
		int first = messages.getHeaderViewsCount();
		// View type 0 is the other side and 1 is one's own. The sent message also comes back as
		// type 1.
		assertEquals(0, messages.getAdapter().getItemViewType(first));
		assertEquals(1, messages.getAdapter().getItemViewType(first + 1));

		click(chat.findViewById(R.id.zx_sumbit), "发送");
		assertEquals("请输入咨询内容哦！", toast());
		((EditText) chat.findViewById(R.id.zx_text)).setText("开放日是哪一天？");
		click(chat.findViewById(R.id.zx_sumbit), "发送");
		waitFor("the message sent", () -> rows(messages) == 4);
		assertEquals("发送成功！", toast());
		assertTrue(texts(row(messages, 3)).contains("开放日是哪一天？"));
		assertEquals(1, messages.getAdapter().getItemViewType(first + 3));
		assertNotNull(record("bbsMessages", "FromID", 1, "ToID", 3, "Content", "开放日是哪一天？"));
		// Four messages in bbsMessages means exactly one was added to the three the conversation
		// started with.
		assertEquals(4, StubServer.list("bbsMessages").size());
	}
}
