package com.galdedex.app.school;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.lyjy.WzhLyjyMainActivity;
import com.galdedex.app.ui.activity.question.WzQuestionMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.zx.WzhPlMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tests of news groups, FAQs, read marks and comments.
 */
public class NewsTest extends SchoolTestCase {

	private static ListView tabList(FragmentActivity a, int tab) {
		// Tab fragments are added as the groups load, so wait until this index exists.
		waitFor("the tab pages", () -> a.getSupportFragmentManager().getFragments().size() > tab);
		return list(a.getSupportFragmentManager().getFragments().get(tab).getView());
	}

	private static int titleColor(ListView list, int row) {
		// Draws a fresh row from the adapter, so the colour reflects the current read marks and
		// not a stale view.
		return ((TextView) data(list).getView(row, null, list).findViewById(R.id.zx_list_item_name_id)).getCurrentTextColor();
	}

	/** The 初升高资讯 group (id 7) alone, as the senior hub opens it, once its one article shows. */
	private static ListView seniorGroup(String what) {
		Intent in = new Intent().putExtra("title", "初升高资讯").putExtra("id", "7");
		ListView l = list(start(WzhZxMainActivity.class, in).getWindow().getDecorView());
		waitFor(what, () -> rows(l).size() == 1);
		return l;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** J34: the news groups as tabs, each listing its group; today's article carries the 最新 badge. */
	@Test
	public void newsGroupsAsTabs() throws Exception {
		// Dating article 1 today is what earns it the 最新 badge.
		record("news", 1).addProperty("Intime", today() + "T08:00:00");
		WzhZxMainActivity a = start(WzhZxMainActivity.class, AppConfig.startTypeActivity(false, 2, "", app()));
		View tabs = a.findViewById(R.id.flyco_tab_layout_id);
		waitFor("the groups", () -> texts(tabs).equals(Arrays.asList("教育资讯", "小升初资讯", "初升高资讯")));
		ListView first = tabList(a, 0);
		waitFor("the first group", () -> rows(first).size() == 3);
		assertTrue(rows(first).get(0).startsWith("最新 2026年中考政策解读"));
		assertTrue(rows(first).get(1).startsWith("重点高中招生简章"));
		click(tabs, "小升初资讯");
		later();
		waitFor("the second group", () -> rows(tabList(a, 1)).equals(
				Arrays.asList("小升初网上报名开始 报名时间为7月1日至7月10日 2026-12-01")));
	}

	/** J34: one group by id (as the senior hub opens it), and the FAQ groups as tabs. */
	@Test
	public void oneGroupAndFaqGroups() throws Exception {
		Intent in = new Intent().putExtra("title", "初升高资讯").putExtra("id", "7");
		WzhZxMainActivity a = start(WzhZxMainActivity.class, in);
		ListView l = list(a.getWindow().getDecorView());
		waitFor("the group", () -> rows(l).equals(Arrays.asList("初升高志愿填报指南 三批次志愿如何填报 2026-11-28")));
		WzhZxMainActivity faq = start(WzhZxMainActivity.class, AppConfig.startTypeActivity(false, 71, "", app()));
		View tabs = faq.findViewById(R.id.flyco_tab_layout_id);
		waitFor("the FAQ groups", () -> texts(tabs).equals(Arrays.asList("义务教育常见问题", "初升高常见问题")));
		waitFor("the first FAQ", () -> rows(tabList(faq, 0)).size() == 1);
	}

	/** J39: in the FAQ tabs' screen a tapped article opens and is shown as read, keeping the marks made elsewhere. */
	@Test
	public void faqTabsOpenAndMarkRead() throws Exception {
		// The same reset as in readAnArticle: the reader file must be in this test's cache.
		AppConfig.mNewReader = AppConfig.getCache() + "reader.dat";
		// Marks an article read from the group list first, so that the FAQ tabs must keep that
		// mark.
		tapRow(seniorGroup("the group"), 0);
		WzQuestionMainActivity a = start(WzQuestionMainActivity.class, new Intent());
		ListView l = tabList(a, 0);
		waitFor("the first tab", () -> rows(l).size() == 1);
		tapRow(l, 0);
		assertEquals(8, started().getIntExtra("id", 0));
		int read = a.getResources().getColor(R.color.news_reader_txt_1);
		assertEquals(read, titleColor(l, 0));
		assertEquals(read, titleColor(seniorGroup("the group again"), 0));
		ListView faq = tabList(start(WzQuestionMainActivity.class, new Intent()), 0);
		waitFor("the first tab again", () -> rows(faq).size() == 1);
		assertEquals(read, titleColor(faq, 0));
	}

	/** J39: in one group's list (as the senior hub opens it) a read article is shown as read. */
	@Test
	public void oneGroupMarksRead() throws Exception {
		// The same reset as in readAnArticle.
		AppConfig.mNewReader = AppConfig.getCache() + "reader.dat";
		ListView l = seniorGroup("the group");
		tapRow(l, 0);
		assertEquals(WzhZxDetailActivity.class.getName(), started().getComponent().getClassName());
		later();
		// Reads the drawn row after the headers, so the list itself must have redrawn, not just
		// the adapter.
		TextView title = l.getChildAt(l.getHeaderViewsCount()).findViewById(R.id.zx_list_item_name_id);
		assertEquals(l.getResources().getColor(R.color.news_reader_txt_1), title.getCurrentTextColor());
	}

	/** J35/J39: an opened article shows, with its favourite state; it is then shown as read, also after a restart. */
	@Test
	public void readAnArticle() throws Exception {
		// each test has its own app folders, while the app keeps the reader file's path from the first one
		AppConfig.mNewReader = AppConfig.getCache() + "reader.dat";
		signIn("13800000001");
		WzhZxMainActivity a = start(WzhZxMainActivity.class, AppConfig.startTypeActivity(false, 2, "", app()));
		ListView l = tabList(a, 0);
		waitFor("the list", () -> rows(l).size() == 3);
		// The unread colour is taken from row 1 before anything is read.
		int read = a.getResources().getColor(R.color.news_reader_txt_1), unread = titleColor(l, 1);
		tapRow(l, 0);
		WzhZxDetailActivity d = (WzhZxDetailActivity) next();
		waitFor("the article", () -> d.findViewById(R.id.fav_click_id).getTag() != null);
		assertTrue(texts(d).containsAll(Arrays.asList("2026年中考政策解读", "2026-12-10 09:00:00", "1")));
		// Article 1 is a favourite of this user in the stub data.
		assertEquals(true, d.findViewById(R.id.fav_click_id).getTag());
		assertEquals(read, titleColor(l, 0));
		// Row 2 opens the guest book and not an article.
		tapRow(l, 2);
		assertEquals(WzhLyjyMainActivity.class.getName(), started().getComponent().getClassName());

		// A new screen has to take the read marks from the reader file.
		WzhZxMainActivity again = start(WzhZxMainActivity.class, AppConfig.startTypeActivity(false, 2, "", app()));
		ListView l2 = tabList(again, 0);
		waitFor("the list again", () -> rows(l2).size() == 3);
		assertEquals(read, titleColor(l2, 0));
		assertEquals(unread, titleColor(l2, 1));
	}

	/** J36/J23: comments on an article; a new one shows at once with its date, and the article's count goes up. */
	@Test
	public void commentOnAnArticle() throws Exception {
		signIn("13800000002");
		WzhZxDetailActivity d = start(WzhZxDetailActivity.class, AppConfig.startTypeActivity(false, 2, "1", app()));
		waitFor("the article", () -> d.findViewById(R.id.fav_click_id).getTag() != null);
		d.findViewById(R.id.pl_click_id).performClick();
		WzhPlMainActivity pl = (WzhPlMainActivity) next();
		ListView l = list(pl.getWindow().getDecorView());
		waitFor("the comments", () -> rows(l).equals(Arrays.asList("明明家长 2026-12-10 政策解读很及时")));
		List<String> seen = new ArrayList<>();
		// Records every state the list shows, so a new row shown even briefly without today's date
		// fails the loop below.
		data(l).registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				seen.addAll(rows(l));
			}
		});
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("很有帮助");
		click(pl.getWindow().getDecorView(), "发送");
		waitFor("the comment", () -> "评论成功".equals(toast()) && seen.contains("新用户 " + today() + " 很有帮助"));
		for (String row : seen)
			assertFalse(row, row.endsWith(" 很有帮助") && !row.contains(today()));
		assertEquals("2", pl.<TextView>findViewById(R.id.pl_main_top_num_id).getText().toString());
		// The server's own count went up, not just the badge.
		assertEquals(2, record("news", 1).get("CommentCount").getAsInt());
	}

	/** J36: a posted comment shows once and is counted once, also when a reload of the list is answered before the post. */
	@Test
	public void commentShowsOnce() throws Exception {
		signIn("13800000002");
		WzhPlMainActivity pl = start(WzhPlMainActivity.class, new Intent().putExtra("type", 0).putExtra("id", 1).putExtra("pl_num", 1));
		ListView l = list(pl.getWindow().getDecorView());
		waitFor("the comments", () -> rows(l).size() == 1);
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("很有帮助");
		// Holds any list reload and the post's answer, so the test chooses which one arrives
		// first.
		StubServer.hold = "before GET /Comment/.*|after POST /Comment/";
		click(pl.getWindow().getDecorView(), "发送");
		waitFor("the comment kept", () -> record("news", 1).get("CommentCount").getAsInt() == 2);
		StubServer.hold = "after POST /Comment/"; // a reload of the list, if any, is answered first
		Thread.sleep(500);
		later();
		StubServer.hold = "";
		waitFor("the comment", () -> "评论成功".equals(toast()));
		// Exactly one new row: a reload that already holds the comment must not add it a second
		// time.
		assertEquals(Arrays.asList("明明家长 2026-12-10 政策解读很及时", "新用户 " + today() + " 很有帮助"), rows(l));
		assertEquals("2", pl.<TextView>findViewById(R.id.pl_main_top_num_id).getText().toString());
	}

	/** J36: a comment whose writer is gone shows no name, also drawn into a row that showed another comment. */
	@Test
	public void commentWithoutWriterShowsNoName() {
		StubServer.data.getAsJsonArray("comments").add(JsonParser.parseString(
				"{\"Type\": 0, \"Key\": 1, \"Content\": \"写得好\", \"Intime\": \"2026-12-11T12:00:00\", \"UserID\": 99}"));
		WzhPlMainActivity pl = start(WzhPlMainActivity.class, new Intent().putExtra("type", 0).putExtra("id", 1).putExtra("pl_num", 2));
		ListView l = list(pl.getWindow().getDecorView());
		waitFor("the comments", () -> rows(l).size() == 2);
		// Row 0's view is passed for reuse, so the row must clear the name it showed before.
		assertEquals(Arrays.asList("2026-12-11", "写得好"), texts(data(l).getView(1, data(l).getView(0, null, l), l)));
	}

	/** J36 rules: signed out asks to log in; an empty comment is refused; an expired session is sent to log in. */
	@Test
	public void commentRules() throws Exception {
		Intent in = new Intent().putExtra("type", 1).putExtra("id", 2).putExtra("pl_num", 0);
		WzhPlMainActivity pl = start(WzhPlMainActivity.class, in);
		View root = pl.getWindow().getDecorView();
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("环境不错");
		click(root, "发送");
		assertEquals(WzhUserLoginActivity.class.getName(), started().getComponent().getClassName());
		signIn("13800000002");
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("");
		click(root, "发送");
		assertEquals("评论内容不能为空！", toast());
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("环境不错");
		click(root, "发送");
		TextView badge = pl.findViewById(R.id.pl_main_top_num_id);
		waitFor("the comment", () -> "1".equals(badge.getText().toString()));
		// Type 1 with id 2 is a school, and it is that school's count that goes up.
		assertEquals(1, record("schools", 2).get("CommentCount").getAsInt());

		int comments = StubServer.list("comments").size();
		// A token the stub server does not accept.
		SharedPreferencesUtil.getInstance().setToken("expired");
		pl.<EditText>findViewById(R.id.pl_edittext_id).setText("环境不错");
		click(root, "发送");
		waitFor("the login", () -> pl.isFinishing());
		assertEquals(WzhUserLoginActivity.class.getName(), started().getComponent().getClassName());
		// The refused comment is not stored.
		assertEquals(comments, StubServer.list("comments").size());
	}
}
