/*
 * Drives the school-district search screen under Robolectric and checks what it lists, filters,
 * highlights and opens. Each test starts WzhXscXkcxSearchActivity or WzhXscLxlcActivity from the
 * advert intent that typed builds. It then acts through the list, area-dialog and keyword helpers
 * below, and waits for the rows the server answers with. The map and help checks go on from an
 * intent the search screen asked for, or from one of its entries, so the search screen is started
 * first.
 */
package com.galdedex.app.enrol;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.map.WzhBaiDuMapActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscLxlcActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscXkcxSearchActivity;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School-district lookup (学区/地段查询) with its map, and the help pages. */
public class DistrictTest extends EnrolTestCase {

	private static ListView list(Activity a) {
		return a.findViewById(R.id.zx_main_listview);
	}

	/**
	 * Counts data rows only. With 20 districts, no header views and the 加载更多 footer, getCount
	 * gives 21 and this gives 20.
	 */
	private static int rows(Activity a) {
		return list(a).getCount() - list(a).getHeaderViewsCount() - list(a).getFooterViewsCount();
	}

	private static View row(Activity a, int i) {
		// Builds a fresh row view through the adapter, offset past the header views, so index 0 is
		// the first data row even when it is off screen. The null convertView means no recycled
		// view is reused.
		return list(a).getAdapter().getView(list(a).getHeaderViewsCount() + i, null, list(a));
	}

	/** Opens the area dialog and picks the area of this name. */
	private static void area(Activity a, String name) {
		// Each row whose Name matches is clicked. The dialog list holds WzhZsjhDictionaryBean
		// items, so any other item type fails the cast.
		a.findViewById(R.id.search_select_area_click_id).performClick();
		ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.popu_list_id);
		for (int i = 0; i < areas.getCount(); i++)
			if (name.equals(((WzhZsjhDictionaryBean) areas.getItemAtPosition(i)).Name))
				areas.performItemClick(null, i, i);
	}

	private static void search(Activity a, String keyword) {
		type(a, R.id.search_xqd_edit_id, keyword);
		a.findViewById(R.id.xqdd_search_click_id).performClick();
	}

	private static String help(Activity a) {
		WebView page = a.findViewById(R.id.setting_webview_id);
		// The WebView gets its HTML through loadDataWithBaseURL. The helper waits until
		// Robolectric has recorded such a call, then returns its data string rather than a URL.
		waitFor("the help page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		return shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void searchPagesFiltersByAreaAndKeywordAndOpensTheMap() throws Exception {
		Activity search = start(WzhXscXkcxSearchActivity.class, typed(41, "小学学区查询"));
		assertTrue(texts(search).contains("小学学区查询"));
		// The first page holds 20 rows, so index 20 lands on the footer. Tapping its 加载更多 text
		// fetches the next page, which adds one more district.
		waitFor("the first page", () -> rows(search) == 20);
		click(row(search, 20), "加载更多"); // the footer at the list's end
		waitFor("the last district", () -> rows(search) == 21);
		// Picking 南湖区 narrows the list to its 4 districts and shows the name in the area field.
		// Picking 全部 afterwards clears the area, so the keyword search covers every area.
		area(search, "南湖区");
		waitFor("南湖区's districts", () -> rows(search) == 4);
		assertEquals("南湖区", text(search, R.id.search_select_area_id));
		area(search, "全部");
		search(search, "解放路");
		waitFor("the districts on 解放路", () -> rows(search) == 2);
		View first = row(search, 0);
		assertTrue(texts(first).containsAll(java.util.Arrays.asList("实验小学", "（3701001）", "东城区")));
		Spanned content = (Spanned) ((TextView) first.findViewById(R.id.xqdd_item_content_id)).getText();
		// The keyword is marked by a ForegroundColorSpan in the row's content. Taking element 0
		// fails if no span is there, and the span's range must cover exactly 解放路.
		ForegroundColorSpan mark = content.getSpans(0, content.length(), ForegroundColorSpan.class)[0];
		assertEquals("解放路", content.subSequence(content.getSpanStart(mark), content.getSpanEnd(mark)).toString());
		// Only the first result carries the map entry; the second result's entry is GONE.
		assertEquals(View.VISIBLE, first.findViewById(R.id.xqdd_item_map_id).getVisibility());
		assertEquals(View.GONE, row(search, 1).findViewById(R.id.xqdd_item_map_id).getVisibility());

		// Tapping the row's root asks for the map screen with type 1 and district id "1". That
		// intent is then started by hand so the map can draw.
		first.findViewById(R.id.xqdd_item_area_root_id).performClick();
		Intent map = started();
		assertEquals(WzhBaiDuMapActivity.class.getName(), target(map));
		assertEquals(1, map.getIntExtra("type", 0));
		assertEquals("1", map.getStringExtra("id"));
		Activity boundary = start(WzhBaiDuMapActivity.class, map);
		MapView view = boundary.findViewById(R.id.map);
		waitFor("the district's outline and name", () -> view.getMap().getOverlays().size() == 2);
	}

	@Test
	public void juniorMiddleDistrictsAndEmptySearches() throws Exception {
		Activity search = start(WzhXscXkcxSearchActivity.class, typed(43, "初中学区查询"));
		waitFor("the junior-middle districts", () -> rows(search) == 3);
		assertTrue(texts(row(search, 2)).contains("南湖中学"));
		// An empty keyword is answered with a toast instead of a result list.
		search(search, "");
		assertEquals("关键字不能为空！", ShadowToast.getTextOfLatestToast());
		search(search, "幸福路");
		// A keyword with no match swaps the result area for the no-result area.
		waitFor("no result", () -> search.findViewById(R.id.search_not_result_root_id).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.search_result_root_id).getVisibility());
	}

	@Test
	public void helpPagesForAdmissionAndTheDistrictLookup() throws Exception {
		// Advert 44 carries no title extra, so the 入学流程 heading comes from the screen itself.
		Activity admission = start(WzhXscLxlcActivity.class, typed(44, null));
		assertTrue(texts(admission).contains("入学流程"));
		String page = help(admission);
		assertTrue(page, page.contains("一、网上报名") && page.contains("src=\"http://img.host.example/upload/help/flow.png\""));
		Activity search = start(WzhXscXkcxSearchActivity.class, typed(41, "小学学区查询"));
		// The same help screen opens from the search screen's 学区/地段查询说明 entry, now showing that
		// topic's page.
		Activity lookup = open(search, "学区/地段查询说明", WzhXscLxlcActivity.class);
		assertTrue(texts(lookup).contains("学区/地段查询"));
		assertTrue(help(lookup).contains("学区按户籍和房产地址划分"));
	}
}
