/*
 * Tests for the list screens of junior, senior, vocational and elite schools and for specialties.
 * Each test starts a screen, lets later() run the delayed tab loads, waits for rows or tiles,
 * switches tabs through button_two or button_three, and taps. The screen a tap asks for is then
 * checked through its queued intent, mostly with assertOpens. Row text comes from rows(), which
 * reads only the data adapter, and tapRow adds the list's header count so that index 0 is always
 * the first data row.
 */
package com.galdedex.app.school;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.gzxx.WzhGzxxMainActivity;
import com.galdedex.app.ui.activity.gzxx.WzhYxSearchActivity;
import com.galdedex.app.ui.activity.mxtj.WzhMxtjMainActivity;
import com.galdedex.app.ui.activity.xsc.WzxCzYxMainActivity;
import com.galdedex.app.ui.activity.zy.WzhZyDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhZyxxMainActivity;
import com.galdedex.app.ui.custorm.pullableview.PullToRefreshStaggeredGridView;
import com.galdedex.app.utils.AppConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolListTest extends SchoolTestCase {

	/**
	 * Checks the oldest queued intent. A missing id reads as 0 and fails the check, while a
	 * missing isjg reads as false, so a false expectation also passes when the extra is absent.
	 */
	private static void assertOpens(int id, String type, boolean isjg) {
		Intent in = started();
		assertEquals(WzhYxDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(id, in.getIntExtra("id", 0));
		assertEquals(type, in.getStringExtra("type"));
		assertEquals(isjg, in.getBooleanExtra("isjg", false));
	}

	/** J27/J29: public and private junior schools, each with its recommended tiles; search stays in the tab's category. */
	@Test
	public void juniorSchoolsByTabAndSearch() throws Exception {
		WzxCzYxMainActivity a = start(WzxCzYxMainActivity.class, AppConfig.startTypeActivity(false, 32, "", app()));
		later();
		ListView pub = list(page(a, 0));
		// rows() counts only data rows, so the recommended tiles are checked through the page
		// texts instead.
		waitFor("public schools", () -> rows(pub).size() == 2 && texts(page(a, 0)).contains("育才初级中学"));
		// A row's text is its views' texts joined by spaces, so only its start is matched.
		assertTrue(rows(pub).get(1).startsWith("东方红中学"));
		click(a.findViewById(R.id.button_two), "民办初中");
		later();
		ListView pri = list(page(a, 1));
		waitFor("private schools", () -> rows(pri).size() == 1);
		assertTrue(rows(pri).get(0).startsWith("博雅实验学校"));

		// The search is opened from the private tab, and the checks below show that it keeps to
		// that category.
		a.findViewById(R.id.search_click_id).performClick();
		WzhYxSearchActivity search = (WzhYxSearchActivity) next();
		EditText box = search.findViewById(R.id.state_policy_edittext_id);
		// With an empty box the refusal toast is shown at once, with no wait.
		click(search.findViewById(R.id.zx_search_bt_id), "搜索");
		assertEquals("搜索内容不能为空！", toast());
		box.setText("育才");
		click(search.findViewById(R.id.zx_search_bt_id), "搜索");
		// "育才" is a public school from the first tab, so searching the private category finds
		// nothing.
		waitFor("no private school named so", () -> "无可用数据".equals(toast()));
		box.setText("博雅");
		click(search.findViewById(R.id.zx_search_bt_id), "搜索");
		ListView found = list(search.getWindow().getDecorView());
		waitFor("the search result", () -> rows(found).size() == 1);
		tapRow(found, 0);
		// The type string "gz_detai" is checked exactly as the screen sends it.
		assertOpens(7, "gz_detai", false);
	}

	/** J28: key and ordinary senior high schools; rows and recommended tiles open the school's detail. */
	@Test
	public void seniorSchoolsOpenTheirDetail() throws Exception {
		WzhGzxxMainActivity a = start(WzhGzxxMainActivity.class, AppConfig.startTypeActivity(false, 30, "", app()));
		later();
		ListView key = list(page(a, 0));
		waitFor("key schools and tiles", () -> rows(key).size() == 2 && texts(page(a, 0)).contains("实验中学"));
		// Index 1 is the second data row, at position header count plus 1, and it opens school 2.
		tapRow(key, 1);
		assertOpens(2, "gz_detai", false);
		// The first recommended tile opens school 1.
		page(a, 0).findViewById(R.id.cee_mxtj_advert_item_1).performClick();
		assertOpens(1, "gz_detai", false);
		click(a.findViewById(R.id.button_two), "普通高中");
		later();
		ListView ordinary = list(page(a, 1));
		waitFor("ordinary schools", () -> rows(ordinary).size() == 2);
		assertTrue(rows(ordinary).get(0).startsWith("第二中学"));
		assertTrue(rows(ordinary).get(1).startsWith("城南中学"));
	}

	/** J31: each vocational row opens its own school (no recommended spacer row here); technical ones carry isjg. */
	@Test
	public void vocationalRowsOpenTheTappedSchool() throws Exception {
		WzhZyxxMainActivity a = start(WzhZyxxMainActivity.class, AppConfig.startTypeActivity(false, 31, "", app()));
		later();
		ListView sec = list(page(a, 0));
		waitFor("secondary schools", () -> rows(sec).size() == 2);
		tapRow(sec, 0);
		// Without a spacer row, tapped indexes 0 and 1 map straight to schools 8 and 9.
		assertOpens(8, "zy_detail", false);
		tapRow(sec, 1);
		assertOpens(9, "zy_detail", false);
		// the tab's popup advert (/Ad/pop_secondary) is closed first, as it covers the page
		waitFor("the popup", () -> a.getFragmentManager().findFragmentByTag("dialog") != null);
		((DialogFragment) a.getFragmentManager().findFragmentByTag("dialog")).getDialog()
				.findViewById(R.id.dialog_adv_cancel).performClick();
		// The tab is switched only after the popup closes, since the popup covers the page.
		click(a.findViewById(R.id.button_two), "技工学校");
		later();
		ListView tech = list(page(a, 1));
		waitFor("technical schools", () -> rows(tech).size() == 1);
		tapRow(tech, 0);
		// Only technical schools send isjg as true.
		assertOpens(10, "zy_detail", true);
	}

	/** J33 (M14): the vocational page's hot specialties: one opens its schools, "更多" only says so. */
	@Test
	public void hotSpecialtyOpensItsSchools() throws Exception {
		WzhZyxxMainActivity a = start(WzhZyxxMainActivity.class, AppConfig.startTypeActivity(false, 31, "", app()));
		later();
		waitFor("the hot specialties", () -> texts(page(a, 0)).containsAll(Arrays.asList("数控技术", "会计", "更多")));
		// "更多" only toasts its own text and starts nothing.
		click(page(a, 0), "更多");
		assertEquals("更多", toast());
		click(page(a, 0), "数控技术");
		// next() returns the specialty screen that the tap started.
		WzhZyDetailActivity zy = (WzhZyDetailActivity) next();
		ListView rows = list(zy.getWindow().getDecorView());
		// Each row joins a school's name and its description.
		waitFor("its schools", () -> rows(rows).containsAll(Arrays.asList("职业中专 国家级重点中职学校", "高级技工学校 技师培养，订单就业")));
	}

	/** J32: the elite waterfall per category; a tile opens the elite page, whose button opens the real school. */
	@Test
	public void eliteSchoolsOpenTheirPages() throws Exception {
		WzhMxtjMainActivity a = start(WzhMxtjMainActivity.class, new Intent());
		later();
		ViewGroup grid = page(a, 0).findViewById(R.id.stagger_view_id);
		waitFor("elite high schools", () -> texts(grid).containsAll(Arrays.asList("第一中学", "百年名校")));
		// The third tab, "职校", is page index 2; its tiles are checked before the first page's tile
		// is tapped.
		click(a.findViewById(R.id.button_three), "职校");
		later();
		ViewGroup tech = page(a, 2).findViewById(R.id.stagger_view_id);
		waitFor("elite technical schools", () -> texts(tech).contains("技师摇篮"));
		((PullToRefreshStaggeredGridView) grid).getRefreshableView().getChildAt(0).performClick();
		Intent in = started();
		// Elite tiles send the type "mxtj_gz_detail" rather than "gz_detai".
		assertEquals("mxtj_gz_detail", in.getStringExtra("type"));
		// This uses start rather than open; the elite page is recognised by its home button
		// becoming visible.
		WzhYxDetailActivity elite = start(WzhYxDetailActivity.class, in);
		View home = elite.findViewById(R.id.mxtj_click_yxdetail_id);
		waitFor("the elite page", () -> home.getVisibility() == View.VISIBLE);
		// The elite text is loaded into the WebView through loadDataWithBaseURL, and the shadow
		// keeps the last data loaded.
		assertTrue(shadowOf(elite.<WebView>findViewById(R.id.detail_webview_2))
				.getLastLoadDataWithBaseURL().data.contains("名校风采"));
		// The elite page's button opens the real school as an ordinary senior detail.
		home.performClick();
		assertOpens(1, "gz_detai", false);
	}

	/** J33: a specialty's text on top, then the schools that offer it, each row showing name and description. */
	@Test
	public void specialtyShowsItsSchools() throws Exception {
		Intent in = new Intent().putExtra("id", 1).putExtra("title", "数控技术");
		WzhZyDetailActivity a = start(WzhZyDetailActivity.class, in);
		ListView rows = list(a.getWindow().getDecorView());
		// A count of 3 is the header item plus two schools; the header sits inside the data
		// adapter, so it is element 0 of rows().
		waitFor("header and schools", () -> data(rows).getCount() == 3);
		List<String> shown = rows(rows);
		assertTrue(shown.get(0).contains("开设院校"));
		// An exact match shows that each row holds only the name and the description.
		assertEquals("职业中专 国家级重点中职学校", shown.get(1));
		assertEquals("高级技工学校 技师培养，订单就业", shown.get(2));
	}
}
