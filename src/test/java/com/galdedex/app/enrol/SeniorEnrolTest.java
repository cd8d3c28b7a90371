/*
 * Drives the senior-exam registration screens under Robolectric against records the server already
 * holds for examinee 2026010001. The advert type 51 intent leads to login, then binding, then the
 * menu, depending on the sign-in state set beforehand. Tests open the basic-info, résumé and
 * family forms from that menu, change a few fields and submit. They then read the seniorForms,
 * experiences, seniorParents and uploads collections of StubServer.data, and some reopen the form
 * to see the change come back.
 */
package com.galdedex.app.enrol;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhGzParentActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentInfoMainActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentJbInfoActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentResumesEditActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentResumesListActivity;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Senior-exam registration (中考报名信息登记): the menu, basic info with photo and sport, résumé, family members. */
public class SeniorEnrolTest extends EnrolTestCase {

	private static Activity menu() {
		return start(WzhStudentInfoMainActivity.class, typed(51, null));
	}

	private static JsonArray resume() {
		// The experiences collection keeps the bound examinee's résumé as an array; it starts with
		// 2 entries.
		return StubServer.data.getAsJsonObject("experiences").getAsJsonArray(EXAMINEE);
	}

	@Test
	public void menuNeedsLoginAndBindingThenOpensTheThreeSections() throws Exception {
		// The advert intent itself depends on sign-in state. Signed out it targets the login
		// screen, and signed in but unbound it targets the binding screen.
		assertEquals(WzhUserLoginActivity.class.getName(), target(typed(51, null)));
		signIn("13800000001");
		assertEquals(WzhUserBindingActivity.class.getName(), target(typed(51, null)));
		signInBound();
		Activity menu = menu();
		assertTrue(texts(menu).contains("中考报名信息登记"));
		open(menu, "基本信息", WzhStudentJbInfoActivity.class);
		open(menu, "个人简历", WzhStudentResumesListActivity.class);
		open(menu, "家庭主要成员", WzhGzParentActivity.class);
	}

	@Test
	public void basicInfoComesBackAndSavesANewPhoto() throws Exception {
		signInBound();
		Activity form = open(menu(), "基本信息", WzhStudentJbInfoActivity.class);
		Spinner sport = form.findViewById(R.id.student_sport_spinner_id);
		// The saved record and the 5 sport choices load separately, so both are waited for before
		// reading the form.
		waitFor("the saved form", () -> "张明".equals(text(form, R.id.student_edit_3)) && sport.getCount() == 5);
		assertEquals("东城区解放路18号", text(form, R.id.student_edit_8));
		assertEquals("实心球", sport.getSelectedItem());
		type(form, R.id.student_edit_2, "九年级一班");
		((Spinner) form.findViewById(R.id.student_kslb_spinner_id)).setSelection(1, false);
		// Sport index 0 is saved as the code "01" and comes back as 跳绳; the category at index 1
		// comes back as 往届生.
		sport.setSelection(0, false);
		pickPhoto(form);
		submit(form, R.id.confirm_click_id, "提交成功！");
		assertTrue(form.isFinishing());
		JsonObject saved = saved("seniorForms");
		assertEquals("九年级一班", saved.get("Class").getAsString());
		assertEquals(1, saved.get("Category").getAsInt());
		assertEquals("01", saved.get("Sports").getAsString());
		// the cropped photo went up as Base64 JPEG, 200×240 as the form scales it
		String face = saved.get("Face").getAsString();
		// The uploads collection maps the Face key to the Base64 JPEG text. It is decoded and read
		// with ImageIO to measure the stored size.
		byte[] jpeg = Base64.getDecoder().decode(StubServer.data.getAsJsonObject("uploads").get(face).getAsString());
		BufferedImage photo = ImageIO.read(new ByteArrayInputStream(jpeg));
		assertEquals(200, photo.getWidth());
		assertEquals(240, photo.getHeight());

		Activity again = open(menu(), "基本信息", WzhStudentJbInfoActivity.class);
		Spinner sportAgain = again.findViewById(R.id.student_sport_spinner_id);
		waitFor("the form saved", () -> "九年级一班".equals(text(again, R.id.student_edit_2)) && sportAgain.getCount() == 5);
		assertEquals("跳绳", sportAgain.getSelectedItem());
		assertEquals("往届生", ((Spinner) again.findViewById(R.id.student_kslb_spinner_id)).getSelectedItem());
	}

	@Test
	public void basicInfoNeedsNameAndNumberAndKeepsWhatIsUnchanged() throws Exception {
		signInBound();
		Activity form = open(menu(), "基本信息", WzhStudentJbInfoActivity.class);
		Spinner sport = form.findViewById(R.id.student_sport_spinner_id);
		waitFor("the saved form", () -> "张明".equals(text(form, R.id.student_edit_3)) && sport.getCount() == 5);
		type(form, R.id.student_edit_5, "");
		// The missing 学籍号 toast is read straight after the click, and the form is not submitted.
		form.findViewById(R.id.confirm_click_id).performClick();
		assertEquals("学籍号必须填哦！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.student_edit_5, "G370101201005010099");
		submit(form, R.id.confirm_click_id, "提交成功！");
		JsonObject saved = saved("seniorForms");
		assertEquals("G370101201005010099", saved.get("No").getAsString());
		// With no new photo and the sport untouched, the record keeps the saved Face path and
		// sport code "03".
		assertEquals("/upload/student/2026010001.jpg", saved.get("Face").getAsString());
		assertEquals("03", saved.get("Sports").getAsString());
	}

	@Test
	public void resumeListAddsAndEditsEntries() throws Exception {
		signInBound();
		Activity list = open(menu(), "个人简历", WzhStudentResumesListActivity.class);
		waitFor("the saved entries", () -> texts(list).contains("2017-09-01至2023-06-30"));
		assertTrue(texts(list).contains("实验小学"));
		Activity editor = open(list, "添加", WzhStudentResumesEditActivity.class);
		pickDate(editor, R.id.resumes_time_start_spinner_id, 2014, 9, 1);
		pickDate(editor, R.id.resumes_time_end_spinner_id, 2017, 6, 30);
		// The field shows the picked date unpadded, but the server stores it as
		// "2014-09-01T00:00:00".
		assertEquals("2014-9-1", text(editor, R.id.resumes_time_start_spinner_id));
		type(editor, R.id.resumes_school_id, "东城区幼儿园");
		submit(editor, R.id.confirm_click_id, "添加成功！");
		assertTrue(editor.isFinishing());
		assertEquals(3, resume().size());
		JsonObject added = resume().get(2).getAsJsonObject();
		assertEquals("2014-09-01T00:00:00", added.get("Start").getAsString());

		Activity again = open(menu(), "个人简历", WzhStudentResumesListActivity.class);
		waitFor("the new entry", () -> texts(again).contains("2014-09-01至2017-06-30"));
		ListView rows = again.findViewById(R.id.zx_main_listview);
		// Position header plus 2 is the third entry, the one just added; tapping it opens the
		// editor in edit mode with the padded date and a 修改 button.
		rows.performItemClick(null, rows.getHeaderViewsCount() + 2, 0);
		Activity edit = next();
		assertTrue(edit instanceof WzhStudentResumesEditActivity);
		assertEquals("2014-09-01", text(edit, R.id.resumes_time_start_spinner_id));
		assertEquals("修改", text(edit, R.id.confirm_click_id));
		type(edit, R.id.resumes_school_id, "东城区实验幼儿园");
		// Editing answers with the same 添加成功！ toast and keeps 3 entries.
		submit(edit, R.id.confirm_click_id, "添加成功！");
		assertEquals(3, resume().size());
		// The JsonObject added is still the object held in the server's array. These reads
		// therefore see the edit only if it changed that entry in place.
		assertEquals("东城区实验幼儿园", added.get("School").getAsString());
		assertEquals("2014-09-01T00:00:00", added.get("Start").getAsString());
	}

	@Test
	public void resumeNeedsTheSchoolAndDatesInOrder() throws Exception {
		signInBound();
		Activity editor = open(open(menu(), "个人简历", WzhStudentResumesListActivity.class), "添加",
				WzhStudentResumesEditActivity.class);
		pickDate(editor, R.id.resumes_time_start_spinner_id, 2020, 9, 1);
		pickDate(editor, R.id.resumes_time_end_spinner_id, 2017, 6, 30);
		editor.findViewById(R.id.confirm_click_id).performClick();
		// The missing school is reported first, even though the dates are also out of order.
		assertEquals("请填写学校名称", ShadowToast.getTextOfLatestToast());
		type(editor, R.id.resumes_school_id, "第一中学");
		// With the school filled, an end date before the start date is refused and the résumé
		// still holds its 2 entries.
		submit(editor, R.id.confirm_click_id, "结束时间不能早于开始时间");
		assertFalse(editor.isFinishing());
		assertEquals(2, resume().size());
	}

	@Test
	public void familyMembersLoadAndSaveOverHttps() throws Exception {
		signInBound();
		Activity form = open(menu(), "家庭主要成员", WzhGzParentActivity.class);
		waitForText(form, R.id.xxjd_parent_txt_2, "张建国");
		assertEquals("第一医院", text(form, R.id.xxjd_parent_txt_9));
		type(form, R.id.xxjd_parent_txt_5, "13900000099");
		type(form, R.id.xxjd_parent_txt_6, "奶奶");
		type(form, R.id.xxjd_parent_txt_7, "王桂兰");
		submit(form, R.id.confirm_click_id, "提交成功！");
		JsonArray parents = saved("seniorParents").getAsJsonArray("Parents");
		// Box 5 is the first member's phone, and boxes 6 and 7 are the second member's appellation
		// and name.
		assertEquals("13900000099", parents.get(0).getAsJsonObject().get("Phone").getAsString());
		assertEquals("奶奶", parents.get(1).getAsJsonObject().get("Appellation").getAsString());
		assertEquals("王桂兰", parents.get(1).getAsJsonObject().get("Name").getAsString());
	}
}
