/*
 * Drives the app's first start and its home page through AppTestCase's helpers: screens are opened
 * with start and next, and checks read the texts of the visible views. Server replies arrive on
 * the main looper, so each check either idles the looper or polls with waitFor until the data from
 * StubServer is shown. The refresh test edits StubServer.data before pulling, so the refresh's
 * requests read the edited ad slots.
 */
package com.galdedex.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.custorm.autoviewpager.CirclePageIndicator;
import com.galdedex.app.ui.modle.advert.AdvertBean;
import com.galdedex.app.ui.activity.WzhGuideMainActivity;
import com.galdedex.app.ui.activity.WzhWelcomeActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

	/** A first start: splash, then the guide, then the home page with its grid from /Ad/HomeNav. */
	@Test
	public void splashThenGuideThenHome() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = start(WzhWelcomeActivity.class, launch);
		// Advancing the looper clock by eight seconds runs the splash's delayed work, after which
		// the splash must be finishing and must have asked for the guide.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(splash.isFinishing());
		Activity guide = next();
		assertTrue(guide instanceof WzhGuideMainActivity);
		ViewPager pager = guide.findViewById(R.id.id_vp);
		// click only finds visible views, so the pager is moved to its last page first, which is
		// where the test expects the enter button to be.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		shadowOf(getMainLooper()).idle();
		click(pager, "点击进入");
		Activity home = next();
		assertTrue(home instanceof MainActivity);
		waitFor("the home grid", () -> texts(home).contains("家长论坛"));
	}

	/** The home page's banner, reminder, special and hot picks come from the server's ad slots. */
	@Test
	public void homeShowsTheServersAdverts() throws Exception {
		// An empty intent is enough for the home page; the wait covers three banner pages, a
		// tagged AdvertBean on the special pick, and a hot pick's text.
		MainActivity home = start(MainActivity.class, new Intent());
		CirclePageIndicator dots = home.findViewById(R.id.main_indicator);
		ImageView special = home.findViewById(R.id.main_jrzt_img_id);
		waitFor("the adverts", () -> dots.getCount() == 3 && special.getTag() != null
				&& texts(home).contains("实验中学"));
		assertEquals("志愿填报专题", ((AdvertBean) special.getTag()).getTitle());
		// the reminders take turns on a ticker
		String reminder = ((TextView) home.findViewById(R.id.main_xx_root_id)).getText().toString();
		assertTrue(reminder, reminder.equals("中考成绩将于7月5日公布") || reminder.equals("小升初网上报名开始"));
		assertTrue(texts(home).contains("第一中学"));
	}

	/** A pull-to-refresh ends though the hot picks fail; the reminders it brings take turns from their first. */
	@Test
	public void refreshEndsAndRestartsTheReminders() {
		MainActivity home = start(MainActivity.class, new Intent());
		TextView reminder = home.findViewById(R.id.main_xx_root_id);
		// Waiting until the ticker has moved to the second reminder makes the later check
		// meaningful: after the refresh it has to start again from the first item of the new list
		// rather than carry on from its old position.
		waitFor("the ticker's switch", () -> texts(home).contains("实验中学") && reminder.getText().toString().equals("小升初网上报名开始"));
		JsonObject ads = StubServer.data.getAsJsonObject("ads");
		ads.add("Remind", JsonParser.parseString("[{\"Title\": \"志愿填报今日截止\"}, {\"Title\": \"录取结果可查询\"}, {\"Title\": \"补录公告\"}]"));
		ads.addProperty("HotRecommend", ""); // not a list: the request fails
		View pull = home.findViewById(R.id.main_pull_scrollview_id);
		pullDown(pull);
		// The refreshing label is already shown right after the pull, before any reply is handled.
		assertTrue(texts(home).contains("正在刷新..."));
		waitFor("the new reminders", () -> texts(home).contains("志愿填报今日截止"));
		waitFor("the ticker's next switch", () -> !texts(home).contains("志愿填报今日截止"));
		// The new list shows its first title, and the ticker's next switch must land on its second
		// title, so the ticker restarted at index 0.
		assertEquals("录取结果可查询", reminder.getText().toString());
		// The refresh must end even though the hot-picks request failed.
		waitFor("the refresh to end", () -> !texts(home).contains("正在刷新..."));
	}
}
