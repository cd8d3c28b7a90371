/*
 * Drives the primary-to-junior screens under Robolectric and checks both what they show and what
 * reaches StubServer.data. Sign-in and binding state is set through signIn and signInBound before
 * a screen is opened, and it decides where registration taps lead. Forms are opened from the
 * registration menu, and their fields, spinners, date picker and photo picker are filled. Once the
 * success toast answers the submit, the test reads the saved record of examinee 2026010001 from
 * the juniorForms, holds or juniorParents collection. Several tests then reopen the form, check
 * that it reloads the record, resubmit it, and expect the stored record to be unchanged.
 */
package com.galdedex.app.enrol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscDjItemJbxxActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscHjInfoBdActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscHjInfoFbdActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscLqztMainActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscMainActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscParentActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscStatuActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscXkcxSearchActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscXxDjItemMainActivity;
import com.galdedex.app.ui.activity.xsc.WzhXxDjMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.ui.custorm.ClickControlledSpinner;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Primary-to-junior (小升初): the hub, the registration menu and its forms, the status screens. */
public class JuniorEnrolTest extends EnrolTestCase {

	/** The registration menu as 本地/非本地户籍学生登记 opens it. */
	private static Activity menu(boolean nonLocal) {
		// The boolean extra "type" selects the menu: false for local and true for non-local, as
		// the registration screen's taps set it.
		return start(WzhXscXxDjItemMainActivity.class, new Intent().putExtra("type", nonLocal));
	}

	/** Taps a hub module: the text sits inside the row that takes the tap. */
	private static Intent module(Activity hub, String title) {
		// Each module is a child row whose label and tap target are different views, so the label
		// is matched and the click root is tapped.
		ViewGroup modules = hub.findViewById(R.id.xsc_modle_root_id);
		for (int i = 0; i < modules.getChildCount(); i++) {
			View row = modules.getChildAt(i);
			if (title.equals(((TextView) row.findViewById(R.id.modle_menu_txt_id)).getText().toString()))
				row.findViewById(R.id.modle_menu_click_root_id).performClick();
		}
		// Robolectric's getNextStartedActivity takes the next queued intent, so each call consumes
		// it; if no title matched, nothing was queued and this gives null.
		return started();
	}

	@Test
	public void hubListsTheModulesAndOpensThem() throws Exception {
		Activity hub = start(WzhXscMainActivity.class, typed(4, "小升初"));
		// Modules arrive from the server, so the test waits for one of them before reading the
		// rest, then waits for the popup advert shown as a fragment tagged "dialog".
		waitFor("the modules", () -> texts(hub).contains("录取进度"));
		assertTrue(texts(hub).containsAll(Arrays.asList("小学毕业生报名登记", "本地、非本地户籍学生登记", "进行中")));
		waitFor("the popup advert", () -> hub.getFragmentManager().findFragmentByTag("dialog") != null);
		Intent district = module(hub, "小学学区查询");
		assertEquals(WzhXscXkcxSearchActivity.class.getName(), target(district));
		assertEquals("小学学区查询", district.getStringExtra("title"));
		assertEquals(WzhXxDjMainActivity.class.getName(), target(module(hub, "小学毕业生报名登记")));
		Intent news = module(hub, "小升初资讯");
		assertEquals(WzhZxMainActivity.class.getName(), target(news));
		// The news module passes its channel as the string extra "id", here "8".
		assertEquals("8", news.getStringExtra("id"));
	}

	@Test
	public void registrationNeedsLoginAndBindingThenOpensLocalOrNonLocal() throws Exception {
		Activity start = start(WzhXxDjMainActivity.class, typed(42, null));
		// Not signed in, either registration entry asks for the login screen.
		assertEquals(WzhUserLoginActivity.class.getName(), target(tap(start, "本地户籍学生登记")));
		signIn("13800000002");
		// Signed in as user 13800000002 with no examinee bound, the entries ask for the binding
		// screen instead.
		assertEquals(WzhUserBindingActivity.class.getName(), target(tap(start, "非本地户籍学生登记")));
		signInBound();
		// Once bound, the local entry sends type false and the non-local entry sends type true.
		// The menu passes the same flag on to its forms, as the 基本信息 intent shows.
		assertFalse(tap(start, "本地户籍学生登记").getBooleanExtra("type", true));
		Intent nonLocal = tap(start, "非本地户籍学生登记");
		assertTrue(nonLocal.getBooleanExtra("type", false));

		Activity menu = start(WzhXscXxDjItemMainActivity.class, nonLocal);
		assertTrue(texts(menu).contains("非本地户籍学生报名登记"));
		Intent basic = tap(menu, "基本信息");
		assertEquals(WzhXscDjItemJbxxActivity.class.getName(), target(basic));
		assertTrue(basic.getBooleanExtra("type", false));
		assertEquals(WzhXscHjInfoFbdActivity.class.getName(), target(tap(menu, "户籍信息")));
		// The 户籍信息 entry opens different forms: WzhXscHjInfoFbdActivity from the non-local menu
		// and WzhXscHjInfoBdActivity from the local one.
		assertEquals(WzhXscHjInfoBdActivity.class.getName(), target(tap(menu(false), "户籍信息")));
	}

	@Test
	public void localBasicInfoWithPhotoFeatureAndExtraQualification() throws Exception {
		signInBound();
		Activity form = open(menu(false), "基本信息", WzhXscDjItemJbxxActivity.class);
		// The form's own load must answer first, or it could overwrite the fields typed next.
		loaded();
		type(form, R.id.item_jbxx_xq_txt_id, "东城区");
		type(form, R.id.item_jbxx_xm_txt_id, "王小明");
		type(form, R.id.item_jbxx_xjh_txt_id, "L2020010001");
		type(form, R.id.item_jbxx_sfzh_txt_id, "37010120140506001X");
		((Spinner) form.findViewById(R.id.item_jbxx_spnner_id)).setSelection(1, false);
		((Spinner) form.findViewById(R.id.item_sytz_spnner_id)).setSelection(1, false);
		ClickControlledSpinner extra = form.findViewById(R.id.item_fjzgbz_spnner_id);
		// Choosing entry 3 of the extra-qualification spinner makes it load a longer list of 9
		// entries. Entry 5 is picked only after that list is in, and it is saved as "归侨及华侨子女".
		extra.setSelection(3, false);
		waitFor("the longer list", () -> extra.getCount() == 9);
		extra.setSelection(5, false);
		pickPhoto(form);
		submit(form, R.id.confirm_click_id, "提交成功！");
		// Spinner positions are saved as numbers. Sex and feature were both set to index 1, so Sex
		// and Features are both 1.
		JsonObject saved = saved("juniorForms");
		assertEquals("王小明", saved.get("Name").getAsString());
		assertEquals(1, saved.get("Sex").getAsInt());
		assertEquals(1, saved.get("Features").getAsInt());
		assertEquals("归侨及华侨子女", saved.get("Additional").getAsString());
		// Face holds the key under which the uploaded photo sits in the uploads collection.
		assertTrue(StubServer.data.getAsJsonObject("uploads").has(saved.get("Face").getAsString()));
	}

	@Test
	public void savedBasicInfoComesBackAndKeepsItsPhoto() throws Exception {
		signInBound();
		// A record is put on the server before the form opens, so the form shows it on load.
		StubServer.data.add("juniorForms", JsonParser.parseString("{\"" + EXAMINEE + "\": {\"District\": \"南湖区\", "
				+ "\"Name\": \"王小明\", \"No\": \"L2020010001\", \"Sex\": 1, \"Features\": 2, \"Additional\": \"归侨及华侨子女\", "
				+ "\"Face\": \"/upload/student/2026010001-1.jpg\"}}"));
		Activity form = open(menu(false), "基本信息", WzhXscDjItemJbxxActivity.class);
		waitForText(form, R.id.item_jbxx_xm_txt_id, "王小明");
		assertEquals("南湖区", text(form, R.id.item_jbxx_xq_txt_id));
		// Features 2 comes back as the spinner entry 留守儿童.
		waitFor("the feature", () -> "留守儿童".equals(((Spinner) form.findViewById(R.id.item_sytz_spnner_id)).getSelectedItem()));
		assertEquals("归侨及华侨子女", ((Spinner) form.findViewById(R.id.item_fjzgbz_spnner_id)).getSelectedItem());
		submit(form, R.id.confirm_click_id, "提交成功！");
		// No new photo was picked, so the resubmit keeps the saved Face path and the saved feature
		// and extra qualification.
		assertEquals("/upload/student/2026010001-1.jpg", saved("juniorForms").get("Face").getAsString());
		assertEquals(2, saved("juniorForms").get("Features").getAsInt());
		assertEquals("归侨及华侨子女", saved("juniorForms").get("Additional").getAsString());

		// the non-local form has no feature or extra qualification to send
		Activity nonLocal = open(menu(true), "基本信息", WzhXscDjItemJbxxActivity.class);
		waitForText(nonLocal, R.id.item_jbxx_xm_txt_id, "王小明");
		// The non-local form hides the feature row, and its submit drops Additional from the
		// stored record.
		assertEquals(View.GONE, nonLocal.findViewById(R.id.item_sytz_spnner_root_id).getVisibility());
		submit(nonLocal, R.id.confirm_click_id, "提交成功！");
		assertFalse(saved("juniorForms").has("Additional"));
	}

	@Test
	public void localHouseholdSavesAndComesBack() throws Exception {
		signInBound();
		Activity form = open(menu(false), "户籍信息", WzhXscHjInfoBdActivity.class);
		loaded();
		((Spinner) form.findViewById(R.id.hj_spinner_id)).setSelection(2, false);
		((Spinner) form.findViewById(R.id.hj_bd_fclx_spinner)).setSelection(1, false);
		type(form, R.id.hj_bd_txt_1, "东城区解放路18号");
		type(form, R.id.hj_bd_txt_3, "东城区文化街6号");
		type(form, R.id.hj_bd_txt_4, "3号楼2单元301");
		// The area is typed as text and saved as the number 96.
		type(form, R.id.hj_bd_txt_7, "96");
		// The picker takes month 9 as 8, since the helper subtracts one. The field shows and saves
		// the unpadded date "2015-9-1".
		pickDate(form, R.id.hj_bd_jdtime_spinner_id, 2015, 9, 1);
		submit(form, R.id.comfirn_click_id, "提交成功！");
		JsonObject saved = saved("holds");
		assertEquals(2, saved.get("AccountType").getAsInt());
		assertEquals(1, saved.get("HouseProperty").getAsInt());
		assertEquals("3号楼2单元301", saved.get("AddressRemark").getAsString());
		assertEquals(96, saved.get("Area").getAsInt());
		assertEquals("2015-9-1", saved.get("Registration").getAsString());

		Activity again = open(menu(false), "户籍信息", WzhXscHjInfoBdActivity.class);
		waitForText(again, R.id.hj_bd_txt_3, "东城区文化街6号");
		assertEquals("东城区解放路18号", text(again, R.id.hj_bd_txt_1));
		assertEquals("96", text(again, R.id.hj_bd_txt_7));
		assertEquals("2015-9-1", text(again, R.id.hj_bd_jdtime_spinner_id));
		// AccountType 2 comes back as 集体户籍 and HouseProperty 1 as 租赁住房.
		assertEquals("集体户籍", ((Spinner) again.findViewById(R.id.hj_spinner_id)).getSelectedItem());
		assertEquals("租赁住房", ((Spinner) again.findViewById(R.id.hj_bd_fclx_spinner)).getSelectedItem());
		submit(again, R.id.comfirn_click_id, "提交成功！");
		// The resubmit of the reloaded form has to produce a record equal, member by member, to
		// the first save.
		assertEquals(saved, saved("holds"));
	}

	@Test
	public void nonLocalHouseholdComesBackInTheBoxesAndChoicesItWasSavedWith() throws Exception {
		signInBound();
		Activity form = open(menu(true), "户籍信息", WzhXscHjInfoFbdActivity.class);
		loaded();
		type(form, R.id.hj_bd_txt_2, "外省平安县城关镇");
		type(form, R.id.hj_bd_txt_3, "91370100MA3C000001");
		type(form, R.id.hj_bd_txt_4, "南湖区湖滨花园5号楼");
		type(form, R.id.hj_bd_txt_7, "80");
		((Spinner) form.findViewById(R.id.hjxx_fbd_ldxx_spinner_id)).setSelection(1, false);
		((Spinner) form.findViewById(R.id.hj_spinner_id)).setSelection(1, false);
		((Spinner) form.findViewById(R.id.hjxx_fbd_fclx_id)).setSelection(2, false);
		((Spinner) form.findViewById(R.id.hjxx_fbd_ldht_spinner_id)).setSelection(1, false);
		// Both yes/no spinners were set to index 1, which reads 有 and is saved as true in
		// Insurance and Contract.
		submit(form, R.id.comfirn_click_id, "提交成功！");
		JsonObject saved = saved("holds");
		assertEquals("91370100MA3C000001", saved.get("BusinessLicense").getAsString());
		assertTrue(saved.get("Insurance").getAsBoolean());
		assertTrue(saved.get("Contract").getAsBoolean());

		Activity again = open(menu(true), "户籍信息", WzhXscHjInfoFbdActivity.class);
		waitForText(again, R.id.hj_bd_txt_2, "外省平安县城关镇");
		assertEquals("91370100MA3C000001", text(again, R.id.hj_bd_txt_3));
		assertEquals("南湖区湖滨花园5号楼", text(again, R.id.hj_bd_txt_4));
		assertEquals("农村户籍", ((Spinner) again.findViewById(R.id.hj_spinner_id)).getSelectedItem());
		// Spinner index 1 of the household type comes back as 农村户籍, and index 2 of the housing
		// type as 单位宿舍.
		assertEquals("单位宿舍", ((Spinner) again.findViewById(R.id.hjxx_fbd_fclx_id)).getSelectedItem());
		assertEquals("有", ((Spinner) again.findViewById(R.id.hjxx_fbd_ldxx_spinner_id)).getSelectedItem());
		assertEquals("有", ((Spinner) again.findViewById(R.id.hjxx_fbd_ldht_spinner_id)).getSelectedItem());
		submit(again, R.id.comfirn_click_id, "提交成功！");
		assertEquals(saved, saved("holds"));
	}

	@Test
	public void parentsSaveAndComeBack() throws Exception {
		signInBound();
		Activity form = open(menu(false), "家长信息", WzhXscParentActivity.class);
		loaded();
		String[] typed = {"父亲", "王建军", "370101198001010015", "南湖区税务局", "13900000021",
				"母亲", "刘芳", "37010119820202002X", "实验小学", "13900000022"};
		// Boxes 1 to 5 hold the first parent and boxes 6 to 10 the second. Box 8 is therefore
		// Parents[1].IDNumber on the server.
		int[] boxes = {R.id.xxjd_parent_txt_1, R.id.xxjd_parent_txt_2, R.id.xxjd_parent_txt_3, R.id.xxjd_parent_txt_4,
				R.id.xxjd_parent_txt_5, R.id.xxjd_parent_txt_6, R.id.xxjd_parent_txt_7, R.id.xxjd_parent_txt_8,
				R.id.xxjd_parent_txt_9, R.id.xxjd_parent_txt_10};
		for (int i = 0; i < boxes.length; i++)
			type(form, boxes[i], typed[i]);
		submit(form, R.id.confirm_click_id, "提交成功！");
		assertEquals("37010119820202002X", saved("juniorParents").getAsJsonArray("Parents").get(1).getAsJsonObject()
				.get("IDNumber").getAsString());

		Activity again = open(menu(false), "家长信息", WzhXscParentActivity.class);
		// The last box is waited on, and then all ten boxes must match what was typed.
		waitForText(again, R.id.xxjd_parent_txt_10, "13900000022");
		for (int i = 0; i < boxes.length; i++)
			assertEquals(typed[i], text(again, boxes[i]));
	}

	@Test
	public void formsNeedASignedInBoundExamineeAndValidFields() throws Exception {
		Activity form = open(menu(false), "家长信息", WzhXscParentActivity.class);
		type(form, R.id.xxjd_parent_txt_2, "王建军");
		// Not signed in, the submit answers 请先登录, closes the form and asks for the login screen.
		submit(form, R.id.confirm_click_id, "请先登录");
		assertTrue(form.isFinishing());
		assertEquals(WzhUserLoginActivity.class.getName(), target(started()));

		signIn("13800000002");
		form = open(menu(false), "家长信息", WzhXscParentActivity.class);
		type(form, R.id.xxjd_parent_txt_2, "王建军");
		// Signed in without a bound examinee, it answers 请先绑定考生 and the form stays open.
		submit(form, R.id.confirm_click_id, "请先绑定考生");
		assertFalse(form.isFinishing());

		signInBound();
		// A 10-character ID number is refused with a format toast.
		type(form, R.id.xxjd_parent_txt_3, "3701011980");
		submit(form, R.id.confirm_click_id, "身份证号格式不正确");
		type(form, R.id.xxjd_parent_txt_2, "");
		type(form, R.id.xxjd_parent_txt_3, "");
		// With the only parent's name and ID cleared, the form asks for at least one parent. None
		// of these failed submits stores anything.
		submit(form, R.id.confirm_click_id, "请至少填写一位家长");
		assertNull(saved("juniorParents"));
		Activity holds = open(menu(false), "户籍信息", WzhXscHjInfoBdActivity.class);
		loaded();
		// An untouched household form is refused with 请填写完整信息.
		submit(holds, R.id.comfirn_click_id, "请填写完整信息");
		assertNull(saved("holds"));
	}

	@Test
	public void auditAndAdmissionStatus() throws Exception {
		Activity menu = menu(false);
		Activity audit = open(menu, "审核状态", WzhXscStatuActivity.class);
		ListView rows = audit.findViewById(R.id.zx_main_listview);
		// The audit list is read by row, past the header views. Seven rows are checked, and the
		// last also names the body that settles it.
		String[] expected = {"审核通过", "审核通过", "审核中", "审核中", "审核中", "审核中", "无"};
		for (int i = 0; i < expected.length; i++)
			assertTrue(texts(rows.getAdapter().getView(rows.getHeaderViewsCount() + i, null, rows)).contains(expected[i]));
		assertTrue(texts(rows.getAdapter().getView(rows.getHeaderViewsCount() + 6, null, rows)).contains("市教育考试院核定"));
		Activity admission = open(menu, "录取状态", WzhXscLqztMainActivity.class);
		// The admission screen shows its no-result message when no admission is published.
		assertTrue(texts(admission).contains("暂无录取信息，录取结果公布后将在此显示。"));
	}
}
