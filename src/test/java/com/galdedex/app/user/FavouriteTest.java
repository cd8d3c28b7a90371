package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.daimajia.swipe.SwipeLayout;
import com.galdedex.app.ui.activity.user.WzhMyFavActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21 favourites: tabs, delete by swipe, open; J22 add a favourite. */
public class FavouriteTest extends UserTestCase {

	/** J21: each tab lists its favourites; a school one opens its detail and, swiped and deleted, leaves the server. */
	@Test
	public void favourites() {
		signIn("13800000001");
		Activity a = start(WzhMyFavActivity.class, typeIntent(61, ""));
		// The tab loads after a 200 ms delay, so the clock is run past it before the wait starts.
		settle(250);
		waitFor("the news favourites", () -> texts(a).contains("2026年中考政策解读"));
		// None of the seeded favourites carries the 最新 mark; only one added during a run does, as
		// addFavourite checks.
		assertFalse(texts(a).contains("最新"));
		tap(a, R.id.fav_item_2);
		// The newly chosen tab loads after the same 200 ms delay.
		settle(250);
		waitFor("the school favourites", () -> texts(a).contains("第一中学"));
		ListView list = listOf(a, "第一中学");
		tapRow(list, "第一中学");
		// The detail screen is only asked for, not started, so the list stays in front for the
		// swipe that follows.
		Intent open = nextIntent();
		assertEquals(WzhYxDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("id", 0));
		assertEquals("gz_detai", open.getStringExtra("type"));
		View row = row(list, "第一中学");
		((SwipeLayout) row.findViewById(R.id.swipe)).open(false);
		// The menu is clicked only after open(false) has opened the swipe layout at once, without
		// animation.
		row.findViewById(R.id.ll_menu).performClick();
		waitFor("the deletion", () -> !texts(list).contains("第一中学"));
		// Deletion must reach the server. No MiddleSchool favourite may remain, so the seeded data
		// holds just this one.
		for (JsonObject f : StubServer.list("favourites"))
			assertFalse(f.get("Type").getAsString().equals("MiddleSchool"));
	}

	/** J22: a news item favourited from its detail screen is on the server and heads the list, marked 最新. */
	@Test
	public void addFavourite() {
		signIn("13800000001");
		// Holds back the server's answer to GET /News/5, so the first tap comes before the
		// article. Setting it empty lets the answer through.
		StubServer.hold = "before GET /News/5";
		Activity news = start(WzhZxDetailActivity.class, typeIntent(2, "5"));
		tap(news, R.id.fav_click_id); // before the article has come: nothing yet
		StubServer.hold = "";
		waitFor("the article", () -> texts(news).contains("初升高志愿填报指南"));
		tap(news, R.id.fav_click_id);
		waitToast("添加收藏成功");
		// The newest favourite is the last one in the server's list.
		JsonObject added = StubServer.list("favourites").get(StubServer.list("favourites").size() - 1);
		assertEquals("News", added.get("Type").getAsString());
		assertEquals(5, added.get("ID").getAsInt());
		Activity a = start(WzhMyFavActivity.class, typeIntent(61, ""));
		settle(250);
		waitFor("the new favourite", () -> texts(a).contains("初升高志愿填报指南"));
		ListView list = listOf(a, "初升高志愿填报指南");
		assertTrue(texts(row(list, "初升高志愿填报指南")).contains("最新"));
		// The seeded news favourite stays unmarked next to the new one.
		assertFalse(texts(row(list, "2026年中考政策解读")).contains("最新"));
	}
}
