/*
 * Covers three tools: the paged online self-test list with a per-question score screen, the
 * demonstration image pager, and the school sign-up form. Screens are opened with
 * AppConfig.startTypeActivity codes or plain intents. The test then either checks the result in
 * StubServer's data, as with the "schoolSigns" list, or checks the next started intent. signUp
 * fills the whole form in a fixed order and submits it; tests then wait on the outcome, since the
 * reply arrives on the main looper.
 */
package com.galdedex.app.assessment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.answer.WzhOnlineAnserTkListActivity;
import com.galdedex.app.ui.activity.answer.WzhOnlineAnswerSuccessActivity;
import com.galdedex.app.ui.activity.answer.WzhOnlineAnswerTkActivity;
import com.galdedex.app.ui.activity.user.WzhDemonstrationActivity;
import com.galdedex.app.ui.activity.user.WzhSchoolBmActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J35: the online self-test, the volunteer-filling demonstration, signing up for a school. */
public class ToolsTest extends AppTestCase {

	/** J33: the test list pages; a test is scored question by question and the result screen shows the sum. */
	@Test
	public void takeAnOnlineSelfTest() throws Exception {
		Activity list = start(WzhOnlineAnserTkListActivity.class,
				AppConfig.startTypeActivity(false, 501, "", WzhZkApplication.getInstance()));
		ListView view = list.findViewById(R.id.zx_main_listview);
		// Once the first page has arrived, the list reports 22 rows, and the second row's title is
		// visible.
		waitFor("the first page", () -> view.getCount() == 22 && texts(view).contains("中考数学模拟卷（1）"));
		// Position 2 is used for both the view and the id; the result screen later sends "202" as
		// this test's id.
		view.performItemClick(view.getChildAt(2), 2, 2);
		Activity test = next();
		waitFor("the questions", () -> ((ViewGroup) test.findViewById(R.id.online_answer_web_1_id)).getChildCount() > 0);
		test.findViewById(R.id.answer_click_id).performClick();
		assertTrue(texts(test).contains("点击隐藏答案"));
		EditText score = test.findViewById(R.id.answer_num_id);
		// Each click records the score in the field and moves to the next question; the click
		// after the third score opens the result screen.
		for (String given : new String[] {"4", "5", "7"}) {
			score.setText(given);
			test.findViewById(R.id.answer_before_click_id).performClick();
		}
		Activity result = next();
		assertTrue(result instanceof WzhOnlineAnswerSuccessActivity);
		// The result shows the sum of the given scores, 4 + 5 + 7 = 16, and the test's title.
		assertTrue(texts(result).contains("16"));
		assertTrue(texts(result).contains("中考数学模拟卷（1）"));
		click(result.getWindow().getDecorView(), "重新答题");
		Intent again = shadowOf(WzhZkApplication.getInstance()).getNextStartedActivity();
		assertEquals(WzhOnlineAnswerTkActivity.class.getName(), again.getComponent().getClassName());
		// Retrying restarts the same test: the new question screen is started with the original
		// test id.
		assertEquals("202", again.getStringExtra("id"));
		// scrolling to the end loads the next page
		view.setSelection(view.getCount() - 2);
		waitFor("the second page", () -> view.getCount() == 23);
	}

	/** J34: one page a demonstration image, as many as the server counts, with "n/Count". */
	@Test
	public void watchTheDemonstration() {
		Activity demo = start(WzhDemonstrationActivity.class,
				AppConfig.startTypeActivity(false, 70, "", WzhZkApplication.getInstance()));
		waitFor("the pages", () -> texts(demo).contains("1/3"));
		ViewPager pager = demo.findViewById(R.id.id_vp);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		waitFor("the last page", () -> texts(demo).contains("3/3"));
		// Each pager child is tagged with its image's address; the last child holds the third
		// image.
		assertEquals("http://school.example/upload/cpys/3.jpg", pager.getChildAt(pager.getChildCount() - 1).getTag());
	}

	private static Activity signUp(int school, String tel) {
		// The first submit, with every field still empty, is refused with the name prompt and
		// shows that the form checks the name first.
		Activity bm = start(WzhSchoolBmActivity.class, new Intent().putExtra("id", school));
		bm.findViewById(R.id.user_bm_click_id).performClick();
		assertEquals("请输入学生姓名", ShadowToast.getTextOfLatestToast());
		((EditText) bm.findViewById(R.id.bm_edit_1)).setText("王小明");
		bm.findViewById(R.id.bm_edit_2).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 8 is stored by the server as 9 in ComeTime.
		date.updateDate(2026, 8, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The five remaining fields are filled in by index; tel goes to bm_edit_6, which lets
		// signUpRules leave the phone number empty.
		int[] ids = {R.id.bm_edit_3, R.id.bm_edit_4, R.id.bm_edit_5, R.id.bm_edit_6, R.id.bm_edit_7};
		String[] values = {"计算机应用", "高一", "王建国", tel, "历下区和平路8号"};
		for (int i = 0; i < ids.length; i++)
			((EditText) bm.findViewById(ids[i])).setText(values[i]);
		bm.findViewById(R.id.user_bm_click_id).performClick();
		return bm;
	}

	/** J35: the sign-up, with the date picked, is kept by the server for the school. */
	@Test
	public void signUpForASchool() {
		Activity bm = signUp(1, "13912345678");
		waitFor("the sign-up", bm::isFinishing);
		assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
		List<JsonObject> signs = StubServer.list("schoolSigns");
		assertEquals(1, signs.size());
		assertEquals(1, signs.get(0).get("SchoolID").getAsInt());
		assertEquals("王小明", signs.get(0).get("Name").getAsString());
		// The stored date is built from the picked date, with the month counted from 1 and no zero
		// padding.
		assertEquals("2026-9-1", signs.get(0).get("ComeTime").getAsString());
		// This asserts that StubServer.plain holds no "POST school.example/SchoolSign" entry.
		assertFalse(StubServer.plain.contains("POST school.example/SchoolSign"));
	}

	/** A phone number is required; a school that takes no sign-ups refuses, and nothing is kept. */
	@Test
	public void signUpRules() {
		// With an empty phone number the form stops before sending, so no wait is needed for the
		// toast.
		Activity bm = signUp(1, "");
		assertEquals("请选择输入联系电话", ShadowToast.getTextOfLatestToast());
		Activity closed = signUp(2, "13912345678");
		waitFor("the refusal", () -> "该学校暂不接受报名".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused form closes, and the sign-up list stays empty for both schools.
		assertFalse(closed.isFinishing() || bm.isFinishing());
		assertTrue(StubServer.list("schoolSigns").isEmpty());
	}
}
