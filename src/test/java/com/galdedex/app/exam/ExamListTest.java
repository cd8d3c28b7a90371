/*
 * Drives the exam list screens under Robolectric. Each test starts an activity with the Intent a
 * menu entry builds (menu, shared with ExamQueryTest). It then polls with waitFor until the list
 * reaches an expected row count, and checks the texts shown. rows counts only data rows, search
 * types a keyword and taps the search button, and pick chooses an entry in the latest dialog. A
 * screen opened by a click is read with next() right after that click. The volunteer tests sign in
 * and store the bound examinee code in SharedPreferencesUtil before the screen starts.
 */
package com.galdedex.app.exam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.zkcx.WzhFsxSearchActivity;
import com.galdedex.app.ui.activity.zkcx.WzhFsxSearchResultActivity;
import com.galdedex.app.ui.activity.zkcx.WzhLqjdMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhQeggMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhSearchActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhSearchResultActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhYxActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZyckActivity;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.ui.modle.zkcx.WzhZsjhDictionaryBean;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.galdedex.app.exam.ExamQueryTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Score lines, enrolment plans, vacancies, the admission timeline and the user's own volunteers. */
public class ExamListTest extends AppTestCase {

	/**
	 * Every screen tested here holds its results in a ListView with the id zx_main_listview.
	 */
	private static ListView list(Activity a) {
		return a.findViewById(R.id.zx_main_listview);
	}

	/** The rows the list holds (without the pull-to-refresh header and the load-more footer). */
	private static int rows(Activity a) {
		ListView l = list(a);
		// getCount includes the header and footer views. For example, a full page of 20 with one
		// header and one footer gives 22 - 1 - 1 = 20.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/**
	 * Only sets the text and taps the button. The reload comes later, so callers follow this with
	 * a waitFor on the new row count.
	 */
	private static void search(Activity a, String keyword) {
		((EditText) a.findViewById(R.id.qegg_search_edit_id)).setText(keyword);
		a.findViewById(R.id.qegg_search_click_id).performClick();
	}

	/** Picks the entry with this name in the dictionary dialog on show. */
	private static void pick(String name) {
		// Reads the list of whatever dialog is newest, so the picker must have been opened just
		// before.
		ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.popu_list_id);
		// The loop does not stop at a match, so a name present twice is clicked twice. A name that
		// is absent clicks nothing, and the test then fails on what it expects next.
		for (int i = 0; i < l.getCount(); i++)
			if (name.equals(((WzhZsjhDictionaryBean) l.getItemAtPosition(i)).Name))
				l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
	}

	/**
	 * Batch control lines first, then the school lines, unfiltered and then filtered by keyword.
	 */
	@Test
	public void controlLinesByBatchThenBySchool() throws Exception {
		Activity batches = start(WzhFsxSearchActivity.class, menu(AdvertEnum.ControlLine));
		// The batch rows arrive after start, so the test waits for the last batch before checking
		// the others.
		waitFor("the batches", () -> texts(batches).contains("第三批次"));
		assertTrue(texts(batches).containsAll(Arrays.asList("第一批次", "560", "中职批次", "300")));
		click(batches.getWindow().getDecorView(), "查询学校控制线");
		Activity schools = next();
		assertTrue(schools instanceof WzhFsxSearchResultActivity);
		// Unfiltered, six schools are listed. The keyword "中学" below keeps four and drops the
		// vocational school.
		waitFor("every school", () -> rows(schools) == 6);
		search(schools, "中学");
		waitFor("the schools found", () -> rows(schools) == 4);
		assertTrue(texts(schools).containsAll(Arrays.asList("第一中学", "585", "第三中学", "531")));
		assertFalse(texts(schools).contains("职业技术学校"));
	}

	/**
	 * Search is refused until both batch and plan are chosen. Once chosen, the result screen
	 * echoes the criteria in its header.
	 */
	@Test
	public void plansByBatchNatureAndSchool() throws Exception {
		Activity form = start(WzhZsjhSearchActivity.class, menu(AdvertEnum.Plan));
		// A non-null tag on each picker root is taken as the sign that its dictionary has loaded
		// and can be opened.
		waitFor("the dictionaries", () -> form.findViewById(R.id.zsjh_pc_click_root_id).getTag() != null
				&& form.findViewById(R.id.zsjh_jh_click_root_id).getTag() != null);
		form.findViewById(R.id.wzh_zsjh_search_click_id).performClick();
		assertEquals("批次/计划必选", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity returns null here, which proves the refused search started no
		// screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		form.findViewById(R.id.zsjh_pc_click_root_id).performClick();
		pick("第一批次");
		form.findViewById(R.id.zsjh_jh_click_root_id).performClick();
		pick("指标生");
		((EditText) form.findViewById(R.id.zsjh_yx_id)).setText("中学");
		form.findViewById(R.id.wzh_zsjh_search_click_id).performClick();
		Activity result = next();
		assertTrue(result instanceof WzhZsjhSearchResultActivity);
		waitFor("the plans", () -> rows(result) == 2);
		// The first text is the criteria line. The rest are the two matching plans' code, school,
		// batch, plan type and count.
		assertTrue(texts(result).containsAll(Arrays.asList("查询条件：批次 第一批次 计划 指标生 中学",
				"370101", "第一中学", "第一批次", "指标生", "150", "370102", "实验中学", "120")));
	}

	@Test
	public void oneSchoolsPlanPerNature() throws Exception {
		// The plan screen is opened by school code alone. It lists one row per plan type with its
		// count, three rows here.
		Activity plan = start(WzhZsjhYxActivity.class, new Intent().putExtra("id", "370101"));
		waitFor("the plan", () -> rows(plan) == 3);
		assertTrue(texts(plan).containsAll(Arrays.asList("统招", "450", "指标生", "150", "特长生", "30")));
	}

	/** Vacancies page by 20 and filter by school; an empty page after a full one keeps the rows shown (M22). */
	@Test
	public void vacanciesPageAndSearch() throws Exception {
		// The vacancy list pages by 20 rows.
		Activity a = start(WzhQeggMainActivity.class, menu(AdvertEnum.Vacancy));
		waitFor("the first page", () -> rows(a) == 20);
		assertTrue(texts(a).containsAll(Arrays.asList("第一中学", "560", "7月20日补录")));
		// Selecting the position just past the last row scrolls to the end, and that loads the
		// next page. The second page holds one more row, giving 21.
		list(a).setSelection(rows(a));
		waitFor("the second page", () -> rows(a) == 21);
		// Returning to the top before searching keeps the new search from loading a further page
		// at once.
		list(a).setSelection(0);
		search(a, "中学");
		waitFor("the schools found", () -> rows(a) == 20);
		// The filtered list is a full page of 20, so scrolling to its end asks for a second page,
		// which comes back empty.
		list(a).setSelection(rows(a));
		waitFor("the empty page", () -> "无可用数据".equals(ShadowToast.getTextOfLatestToast()));
		// The empty page shows the toast and leaves the 20 rows already shown in place.
		assertEquals(20, rows(a));
		search(a, "大学");
		// A search that matches nothing clears the list to 0. By contrast, the empty further page
		// above cleared nothing.
		waitFor("no school", () -> rows(a) == 0);
	}

	@Test
	public void admissionTimelineSeniorAndJunior() throws Exception {
		// The same activity serves both timelines, and the menu type alone decides which one is
		// loaded.
		Activity senior = start(WzhLqjdMainActivity.class, menu(AdvertEnum.Progress));
		waitFor("the timeline", () -> texts(senior).contains("填报志愿"));
		assertTrue(texts(senior).containsAll(Arrays.asList("中考录取分批次进行，请关注各阶段时间。",
				"06月20日-06月22日", "考生登录系统填报志愿", "07月05日", "公布成绩")));
		Activity junior = start(WzhLqjdMainActivity.class, menu(AdvertEnum.JuniorProgress));
		waitFor("the junior timeline", () -> texts(junior).contains("信息登记"));
		assertTrue(texts(junior).containsAll(Arrays.asList("小升初按学区划片入学。", "05月10日-05月20日")));
	}

	/** The bound examinee's choices; the batch stays bold above the plan (M10). */
	@Test
	public void myVolunteers() throws Exception {
		// The volunteer screen needs a signed-in user and a bound examinee code, and both are set
		// before it starts.
		signIn("13800000001");
		SharedPreferencesUtil.getInstance().setDefualtUserKsh("2026010001");
		Activity a = start(WzhZyckActivity.class, menu(AdvertEnum.Volunteer));
		waitFor("the choices", () -> rows(a) == 3);
		// The first row joins batch and plan with a newline. A choice left empty shows the
		// placeholder text.
		assertTrue(texts(a).containsAll(Arrays.asList("第一批次\n统招", "370101第一中学", "370102实验中学", "未填写此项")));
		// getChildAt counts the views actually laid out, so the first data row sits just after the
		// header views.
		TextView first = (TextView) list(a).getChildAt(list(a).getHeaderViewsCount()).findViewById(R.id.zsjh_item_txt_1_id);
		Spanned text = (Spanned) first.getText();
		// There is exactly one bold span. It runs from 0 to the length of "第一批次" (4), so the plan
		// after the newline stays plain.
		StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals(0, text.getSpanStart(bold[0]));
		assertEquals("第一批次".length(), text.getSpanEnd(bold[0]));
	}

	/** A token the server doesn't know: "please log in", the login screen, the list closes. */
	@Test
	public void volunteersNeedAValidToken() throws Exception {
		// Same setup as myVolunteers, except that the stored token is one the server refuses.
		signIn("13800000001");
		SharedPreferencesUtil.getInstance().setDefualtUserKsh("2026010001");
		SharedPreferencesUtil.getInstance().setToken("MS1leHBpcmVk");
		Activity a = start(WzhZyckActivity.class, menu(AdvertEnum.Volunteer));
		// The refused request closes the list, shows the login toast and starts the login screen,
		// with no rows drawn.
		waitFor("the refusal", () -> a.isFinishing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next() instanceof WzhUserLoginActivity);
		assertEquals(0, rows(a));
	}
}
