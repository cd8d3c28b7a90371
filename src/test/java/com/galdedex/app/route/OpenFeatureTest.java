package com.galdedex.app.route;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.activity.WzhGuideMainActivity;
import com.galdedex.app.ui.activity.WzhNlWebActivity;
import com.galdedex.app.ui.activity.WzhWelcomeActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.activity.user.WzhMyNotifactionActivity;
import com.galdedex.app.ui.activity.user.WzhUserAuthMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserCenterActivtity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZkcxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZyckActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentInfoMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhZyxxMainActivity;
import com.galdedex.app.ui.custorm.autoviewpager.CirclePageIndicator;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of what adverts, tiles, links and pushes open. Each test starts signed out.
 */
public class OpenFeatureTest extends RouteTestCase {

	/** J4: the home page's grid item, banner and bottom advert open what their types name; a web page opens once. */
	@Test
	public void homeItemsOpenTheirScreens() throws Exception {
		MainActivity home = start(MainActivity.class, new Intent());
		CirclePageIndicator dots = home.findViewById(R.id.main_indicator);
		View bottom = home.findViewById(R.id.main_ad_img_id);
		// Taps go only to views that are already drawn, so the grid, all three banner dots and the
		// bottom advert's tag must be loaded first.
		waitFor("the home page", () -> texts(home).contains("在线测评") && dots.getCount() == 3 && bottom.getTag() != null);
		tap(home, "小升初");
		assertOpens(WzhXscMainActivity.class, started());
		tap(home, "在线测评");
		Intent assessment = started();
		assertOpens(WzhUserAuthMainActivity.class, assessment);
		// The type and title come from the advert, not from the tile's own text.
		assertEquals(3, assessment.getIntExtra("type", -1));
		assertEquals("在线测评", assessment.getStringExtra("title"));

		ViewPager banners = home.findViewById(R.id.main_view_pager);
		// The pager also keeps its neighbour pages as children. The shown page is the one whose
		// left edge matches the scroll offset.
		for (int i = 0; i < banners.getChildCount(); i++)
			if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
				banners.getChildAt(i).performClick(); // the page in view
				break;
			}
		Intent news = started();
		assertOpens(WzhZxDetailActivity.class, news);
		assertEquals(1, news.getIntExtra("id", 0));

		bottom.performClick();
		Intent web = started();
		assertOpens(WzhNlWebActivity.class, web);
		// A second null read proves the tap started exactly one screen.
		assertNull("the web page started twice", started());
		// Starting the page from the intent checks that it shows the advert's title and loads its
		// address.
		Activity page = start(WzhNlWebActivity.class, web);
		assertTrue(texts(page).contains("升学指导"));
		assertEquals("http://share.enroll.example/guide/2026.html",
				shadowOf((WebView) page.findViewById(R.id.nl_web_webview_id)).getLastLoadedUrl());
	}

	/** J4: the first home reminder, shown before the ticker's first switch, opens its target. */
	@Test
	public void firstReminderOpensItsTarget() throws Exception {
		MainActivity home = start(MainActivity.class, new Intent());
		// Tapped at once, before the ticker moves on to a later reminder.
		waitFor("the first reminder", () -> texts(home).contains("中考成绩将于7月5日公布"));
		tap(home, "中考成绩将于7月5日公布");
		Intent news = started();
		assertOpens(WzhZxDetailActivity.class, news);
		assertEquals(1, news.getIntExtra("id", 0));
	}

	/** J4 (M3, M4): without /Ad/HomeNav the built-in tiles open their own screens, which keep their own titles. */
	@Test
	public void builtInTilesOpenTheirScreens() throws Exception {
		// A null HomeNav makes the home page fall back to its built-in tiles.
		StubServer.data.getAsJsonObject("ads").add("HomeNav", JsonNull.INSTANCE);
		MainActivity home = start(MainActivity.class, new Intent());
		waitFor("the built-in tiles", () -> texts(home).contains("中职学校"));
		tap(home, "小升初");
		assertOpens(WzhXscMainActivity.class, started());
		tap(home, "中职学校");
		assertOpens(WzhZyxxMainActivity.class, started());
		tap(home, "在线评估");
		Intent assessment = started();
		assertOpens(WzhUserAuthMainActivity.class, assessment);
		// The built-in tile passes its own screen title, which differs from the tile's label 在线评估.
		assertEquals("在线估分", assessment.getStringExtra("title"));
		tap(home, "个人中心");
		// Signed out, the personal centre tile opens the login instead.
		assertOpens(WzhUserLoginActivity.class, started());
	}

	/** J4: a row of the personal centre opens its screen. */
	@Test
	public void personalCentreRowOpensItsScreen() throws Exception {
		signIn("13800000001");
		Activity centre = start(WzhUserCenterActivtity.class, typeIntent(6, ""));
		waitFor("the centre's rows", () -> texts(centre).contains("我的消息"));
		tap(centre, "我的消息");
		assertOpens(WzhMyNotifactionActivity.class, started());
	}

	/** J4: a hub row opens its screen behind the login and binding gates. */
	@Test
	public void hubRowOpensItsScreenBehindTheGates() throws Exception {
		Activity hub = start(WzhZkcxMainActivity.class, typeIntent(5, ""));
		waitFor("the hub's rows", () -> texts(hub).contains("志愿查询"));
		tap(hub, "志愿查询");
		// The first gate: when signed out, a row opens login.
		assertOpens(WzhUserLoginActivity.class, started());
		// This user has no examinee, so both rows stop at binding.
		signIn("13800000002");
		tap(hub, "志愿查询");
		assertOpens(WzhUserBindingActivity.class, started());
		tap(hub, "报名初审");
		assertOpens(WzhUserBindingActivity.class, started());
		// This user with a stored examinee number passes both gates.
		signIn("13800000001");
		// what the personal centre stores for a user bound to an examinee
		SharedPreferencesUtil.getInstance().setDefualtUserKsh("2026010001");
		tap(hub, "志愿查询");
		assertOpens(WzhZyckActivity.class, started());
		tap(hub, "报名初审");
		assertOpens(WzhStudentInfoMainActivity.class, started());
	}

	/** J4: a Param link://<code or name>/<id> or a web address overrides the type; an unknown code opens home. */
	@Test
	public void paramOverridesTheType() {
		// The link's id, 9, replaces the type 0 that would otherwise be used.
		Intent news = typeIntent(0, "link://news/9");
		assertOpens(WzhZxDetailActivity.class, news);
		assertEquals(9, news.getIntExtra("id", 0));
		// Code 92 in a link opens the same screen as type 92 (checked next).
		Intent subject = typeIntent(2, "link://92/15");
		assertOpens(BBsThemeDetailActivity.class, subject);
		assertEquals(15, subject.getIntExtra("id", 0));
		assertOpens(BBsThemeDetailActivity.class, typeIntent(92, ""));
		Intent web = typeIntent(2, "https://share.enroll.example/a.html");
		assertOpens(WzhNlWebActivity.class, web);
		// A web address goes to the web page in the id extra.
		assertEquals("https://share.enroll.example/a.html", web.getStringExtra("id"));
		assertOpens(MainActivity.class, typeIntent(999, "1"));
		// typeIntent only builds intents; none of the calls above may start a screen.
		assertNull("building an intent started a screen", started());
	}

	/** J2: a shared link opens the screen it names over the next page, once the splash is over. */
	@Test
	public void sharedLinkOpensItsScreenAfterTheSplash() throws Exception {
		Activity splash = start(WzhWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zkxms://news/5")));
		// Eight seconds of looper time covers the splash's wait.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(splash.isFinishing());
		// The linked screen is started first, and the next page after it.
		Intent news = started();
		assertOpens(WzhZxDetailActivity.class, news);
		assertEquals(5, news.getIntExtra("id", 0));
		assertTrue(Arrays.asList(MainActivity.class.getName(), WzhGuideMainActivity.class.getName())
				.contains(started().getComponent().getClassName()));
	}

	/** J2 (M3): the link's name stands for the feature's code; a name of no feature opens only the next page. */
	@Test
	public void linkNamesStandForTheirCodes() throws Exception {
		start(WzhWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zkxms://junior")));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertOpens(WzhXscMainActivity.class, started());
		// Drops the next page so that the second splash starts with an empty list.
		started();
		start(WzhWelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zkxms://nothing/1")));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertTrue(Arrays.asList(MainActivity.class.getName(), WzhGuideMainActivity.class.getName())
				.contains(started().getComponent().getClassName()));
		assertNull(started());
	}

	/** N3, N7: an opened push opens its screen in a task of its own; that screen's back goes to the home page. */
	@Test
	public void pushOpensItsScreenAndBackGoesHome() throws Exception {
		push("{\"Type\":1,\"Param\":\"http://share.enroll.example/guide/2026.html\"}");
		Intent web = started();
		assertOpens(WzhNlWebActivity.class, web);
		assertNull("the web page started twice", started());
		assertTrue(web.getBooleanExtra("start", false));
		// The push screen is started from a receiver and not from an activity, which needs a new
		// task.
		assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Activity page = start(WzhNlWebActivity.class, web);
		page.findViewById(R.id.app_back_id).performClick();
		assertTrue(page.isFinishing());
		// The start extra makes back open the home page instead of just closing.
		assertOpens(MainActivity.class, started());

		push("{\"Type\":60,\"Param\":\"\"}");
		assertOpens(WzhUserLoginActivity.class, started());
		// A push without a Type opens nothing.
		push("{\"Param\":\"5\"}");
		assertNull(started());
	}

	/** A pushed centre and a pushed article, the home page never shown, share the server's share text. */
	@Test
	public void pushedScreensShareTheServersText() throws Exception {
		signIn("13800000001");
		AppConfig.mSharedBean = null; // the home page of an earlier test may have loaded it
		push("{\"Type\":6,\"Param\":\"\"}");
		Activity centre = start(WzhUserCenterActivtity.class, started());
		// The centre has to load the share text itself, since the home page never ran.
		waitFor("the share row and text", () -> texts(centre).contains("分享给好友") && AppConfig.mSharedBean != null);
		tap(centre, "分享给好友");
		ShadowDialog.getLatestDialog().findViewById(R.id.shared_tx_id).performClick();
		waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// Cleared again, so that the article must load its own share text.
		AppConfig.mSharedBean = null;
		push("{\"Type\":2,\"Param\":\"1\"}");
		Activity news = start(WzhZxDetailActivity.class, started());
		waitFor("the article and share text", () -> texts(news).contains("2026年中考政策解读") && AppConfig.mSharedBean != null);
		tap(news, "分享");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The broadcast the push service sends when the user opens a notification. */
	private static void push(String extras) {
		// The category is the app's package name, as on the push service's own broadcasts.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		// Delivers the broadcast and runs what the receiver posts.
		shadowOf(getMainLooper()).idle();
	}
}
