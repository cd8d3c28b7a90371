package com.galdedex.app.school;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.WzhNlWebActivity;
import com.galdedex.app.ui.activity.map.WzhBaiDuMapActivity;
import com.galdedex.app.ui.activity.mxtj.WzhMxtjMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhYxActivity;
import com.galdedex.app.ui.activity.zx.WzhPlMainActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshStaggeredGridView;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchoolDetailTest extends SchoolTestCase {

	private static WzhYxDetailActivity open(Intent in) {
		WzhYxDetailActivity a = start(WzhYxDetailActivity.class, in);
		waitFor("the school", () -> a.findViewById(R.id.fav_click_id).getTag() != null);
		return a;
	}

	/** J30: a home hot pick opens the school with its info; website, map, plan and comments lead on with its data. */
	@Test
	public void schoolDetailLeadsOn() throws Exception {
		WzhYxDetailActivity a = open(AppConfig.startTypeActivity(false, 3, "1", app()));
		View root = a.getWindow().getDecorView();
		assertTrue(texts(a).containsAll(Arrays.asList("第一中学", "历下区文化东路1号", "2", "报名")));
		click(root, "学校官网");
		Intent in = started();
		assertEquals(WzhNlWebActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("http://www.yizhong.example", in.getStringExtra("id"));
		click(root, "地图");
		in = started();
		assertEquals(WzhBaiDuMapActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(36.6674, in.getDoubleExtra("lat", 0), 1e-6);
		assertEquals(117.0307, in.getDoubleExtra("lon", 0), 1e-6);
		click(root, "招生计划");
		in = started();
		assertEquals(WzhZsjhYxActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("370101", in.getStringExtra("id"));
		a.findViewById(R.id.pl_click_id).performClick();
		in = started();
		assertEquals(WzhPlMainActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(1, in.getIntExtra("type", -1));
		assertEquals(2, in.getIntExtra("pl_num", 0));
	}

	/** A school without a website or plan says so; an unknown school gets the server's error. */
	@Test
	public void missingWebsitePlanAndSchool() throws Exception {
		WzhYxDetailActivity a = open(AppConfig.startTypeActivity(false, 3, "2", app()));
		click(a.getWindow().getDecorView(), "学校官网");
		assertEquals("无官网信息", toast());
		click(a.getWindow().getDecorView(), "招生计划");
		assertEquals("计划数暂未公布！", toast());
		start(WzhYxDetailActivity.class, AppConfig.startTypeActivity(false, 3, "99", app()));
		waitFor("the error", () -> "内容不存在".equals(toast()));
	}

	/** J30 favourite: a tap before the school has come does nothing; signed out it asks to log in; a vocational school is saved under its type and shows as held. */
	@Test
	public void favouriteAVocationalSchool() throws Exception {
		Intent in = new Intent().putExtra("id", 9).putExtra("type", "zy_detail");
		StubServer.hold = "before GET /School/9";
		start(WzhYxDetailActivity.class, in).findViewById(R.id.fav_click_id).performClick(); // before the school has come
		StubServer.hold = "";
		assertEquals(null, started());
		open(in).findViewById(R.id.fav_click_id).performClick();
		assertEquals(WzhUserLoginActivity.class.getName(), started().getComponent().getClassName());

		signIn("13800000002");
		WzhYxDetailActivity a = open(in);
		assertEquals(false, a.findViewById(R.id.fav_click_id).getTag());
		a.findViewById(R.id.fav_click_id).performClick();
		waitFor("the favourite", () -> "添加收藏成功".equals(toast()));
		JsonObject saved = StubServer.list("favourites").get(StubServer.list("favourites").size() - 1);
		assertEquals("2 Occupation 9", saved.get("UserID").getAsInt() + " " + saved.get("Type").getAsString() + " "
				+ saved.get("ID").getAsInt());
		a = open(in);
		assertEquals(true, a.findViewById(R.id.fav_click_id).getTag());
		a.findViewById(R.id.fav_click_id).performClick();
		assertEquals("已收藏", toast());
	}

	/** J32: a vocational elite school's 学校主页 opens its vocational school, whose favourite is kept under its kind. */
	@Test
	public void eliteVocationalSchoolOpensItsSchool() throws Exception {
		signIn("13800000002");
		WzhMxtjMainActivity a = start(WzhMxtjMainActivity.class, new Intent());
		later();
		click(a.findViewById(R.id.button_two), "中专");
		later();
		ViewGroup grid = page(a, 1).findViewById(R.id.stagger_view_id);
		waitFor("elite vocational schools", () -> texts(grid).contains("技能大赛金牌学校"));
		((PullToRefreshStaggeredGridView) grid).getRefreshableView().getChildAt(0).performClick();
		click(open(started()).getWindow().getDecorView(), "学校主页");
		Intent in = started();
		assertEquals("zy_detail", in.getStringExtra("type"));
		open(in).findViewById(R.id.fav_click_id).performClick();
		waitFor("the favourite", () -> "添加收藏成功".equals(toast()));
		JsonObject saved = StubServer.list("favourites").get(StubServer.list("favourites").size() - 1);
		assertEquals("Occupation 8", saved.get("Type").getAsString() + " " + saved.get("ID").getAsInt());
	}
}
