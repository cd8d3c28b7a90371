/*
 * Walks the estimate screens, from the examinee check through the overview and a typed total to
 * subject-by-subject self-grading, with the saved estimates kept in StubServer.data under
 * "gfEstimates". Each test opens its screens with start, or with next after a click, and reads
 * started intents with nextIntent. nextIntent takes the intent off Robolectric's queue, so a
 * second call without a new start returns null. Tests that read a user's saved estimate first sign
 * in as "13800000001"; examinee "2026010001" with password "888888" begins with a total of 52.
 */
package com.galdedex.app.assessment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.gf.WzhUserGfActivity;
import com.galdedex.app.ui.activity.gf.WzhUserGfSelectMainActivity;
import com.galdedex.app.ui.activity.gf.WzhUserGfSuccessActivity;
import com.galdedex.app.ui.activity.gf.WzhUserGfTkActivity;
import com.galdedex.app.ui.activity.user.WzhUserAuthMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.user.WzhUserOtherGfActivity;
import com.galdedex.app.ui.activity.xkcx.WzhXkcxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhLqqkActivity;
import com.galdedex.app.ui.activity.zkcx.WzhSourceDetailActivity;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29-J32: the examinee check before a query, the estimate overview, a total entered, a subject self-graded. */
public class EstimateTest extends AppTestCase {

	/** Types the text a key at a time, as the keyboard would: the field's filters see each key. */
	static void type(EditText edit, String text) {
		// Appending one character at a time runs the field's input filters on each key as it
		// arrives, so characters the filters drop and lengths they cap are checked the same way
		// typing would be.
		for (char ch : text.toCharArray())
			edit.getText().append(String.valueOf(ch));
	}

	/**
	 * Takes the last requested start off the queue, and returns null when nothing new was asked
	 * for.
	 */
	static Intent nextIntent() {
		return shadowOf(WzhZkApplication.getInstance()).getNextStartedActivity();
	}

	/**
	 * The live server record for this examinee code, so assertions see what a save has just
	 * written.
	 */
	static JsonObject estimate(String code) {
		return StubServer.data.getAsJsonObject("gfEstimates").getAsJsonObject(code);
	}

	/** Each query type refuses empty fields, keeps only the characters and lengths its numbers allow, and passes the two on. */
	@Test
	public void examineeCheckOfEachQueryType() {
		// Each start code is paired by index with the screen that code should open after a
		// successful check.
		int[] codes = {59, 52, 57, 50};
		Class<?>[] targets = {WzhXkcxMainActivity.class, WzhSourceDetailActivity.class, WzhLqqkActivity.class,
				WzhUserGfSelectMainActivity.class};
		for (int type = 0; type < 4; type++) {
			Activity auth = start(WzhUserAuthMainActivity.class,
					AppConfig.startTypeActivity(false, codes[type], "", WzhZkApplication.getInstance()));
			EditText number = auth.findViewById(R.id.auth_edit_1), password = auth.findViewById(R.id.auth_edit_2);
			auth.findViewById(R.id.auth_click_id).performClick();
			assertEquals("内容必填哦！", ShadowToast.getTextOfLatestToast());
			// Still no started intent: the empty fields stop the click before any navigation
			// happens.
			assertNull(nextIntent());
			// The same raw input is given to every type, so the differences in the expected extras
			// show each type's filters.
			type(number, "3701a0120260100015-99");
			type(password, "37010x200801011234X");
			auth.findViewById(R.id.auth_click_id).performClick();
			Intent next = nextIntent();
			assertEquals(targets[type].getName(), next.getComponent().getClassName());
			if (type == 0) {
				assertTrue(texts(auth).contains("学考查询"));
				// Type 0 keeps digits, and in the password also a lowercase x, up to 17 and 18
				// characters. So "3701a0120260100015-99" loses the letter a and everything after
				// 17 digits, and the trailing X is cut by the 18-character cap.
				assertEquals("37010120260100015", next.getStringExtra("para1"));
				assertEquals("37010x200801011234", next.getStringExtra("para2"));
			} else {
				// The other types keep digits only, capped at 14 and 6. "37010x2…" therefore
				// becomes "370102", because the x is dropped and the next digit fills the sixth
				// place.
				assertEquals("37010120260100", next.getStringExtra("para1"));
				assertEquals("370102", next.getStringExtra("para2"));
			}
		}
		// Code 50 opens the check with this title, which matches the overview that the last target
		// leads to.
		assertTrue(texts(auth()).contains("我要估分"));
	}

	private static Activity auth() {
		return start(WzhUserAuthMainActivity.class, AppConfig.startTypeActivity(false, 50, "", WzhZkApplication.getInstance()));
	}

	/** J29 → J30: the overview shows the bound examinee and the total; its first button passes the code and password on. */
	@Test
	public void overviewShowsTheExamineesTotal() throws Exception {
		signIn("13800000001");
		Activity auth = auth();
		// The test waits for the popup advert fragment tagged "dialog" to appear before typing
		// into the fields.
		waitFor("the popup advert", () -> auth.getFragmentManager().findFragmentByTag("dialog") != null);
		type(auth.findViewById(R.id.auth_edit_1), "2026010001");
		type(auth.findViewById(R.id.auth_edit_2), "888888");
		auth.findViewById(R.id.auth_click_id).performClick();
		Activity overview = next();
		waitFor("the overview", () -> texts(overview).contains("考生姓名：张明"));
		assertTrue(texts(overview).contains("考  生  号：2026010001"));
		// The overview's total, 52.0, is the saved estimate for this examinee.
		assertTrue(texts(overview).contains("总        分：52.0"));
		click(overview.getWindow().getDecorView(), "输入总分估分");
		Intent other = nextIntent();
		assertEquals(WzhUserOtherGfActivity.class.getName(), other.getComponent().getClassName());
		// The password typed on the check travels on to the total-entry screen as para2.
		assertEquals("888888", other.getStringExtra("para2"));
	}

	/** Without a sign-in the overview opens the login and closes; an unbound user is told to bind. */
	@Test
	public void overviewNeedsABoundSignedInUser() throws Exception {
		// An empty token means no user is signed in, so the overview hands off to the login and
		// finishes.
		SharedPreferencesUtil.getInstance().setToken("");
		Activity overview = start(WzhUserGfSelectMainActivity.class, new Intent());
		waitFor("the login", overview::isFinishing);
		assertEquals(WzhUserLoginActivity.class.getName(), nextIntent().getComponent().getClassName());
		signIn("13800000002");
		Activity unbound = start(WzhUserGfSelectMainActivity.class, new Intent());
		// User 13800000002 is signed in but has no bound examinee, so the overview is refused and
		// stays open.
		waitFor("the refusal", () -> "请先绑定考生信息".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(unbound.isFinishing());
	}

	private static Activity otherGf(String password) {
		return start(WzhUserOtherGfActivity.class,
				new Intent().putExtra("para1", "2026010001").putExtra("para2", password));
	}

	/** J31: the field shows the saved total; a new one is saved for the examinee. */
	@Test
	public void enterATotalEstimate() {
		Activity other = otherGf("888888");
		EditText total = other.findViewById(R.id.other_gf_edittext_id);
		waitFor("the saved total", () -> total.getText().toString().equals("52"));
		// This reads StubServer.plain and asserts it holds no "GET api.example/Assessment" entry.
		assertFalse(StubServer.plain.contains("GET api.example/Assessment"));
		total.setText("");
		type(total, "613.57");
		// The filter keeps one decimal place, so the 7 typed after "613.5" is dropped.
		assertEquals("613.5", total.getText().toString());
		other.findViewById(R.id.gf_click_id).performClick();
		waitFor("the save", () -> "提交分数成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(613.5f, estimate("2026010001").get("Total").getAsFloat(), 0);
	}

	/** A total must be given and under 1000; a wrong card password is refused on load and on save. */
	@Test
	public void totalEstimateRules() {
		Activity other = otherGf("888888");
		EditText total = other.findViewById(R.id.other_gf_edittext_id);
		waitFor("the saved total", () -> total.length() > 0);
		total.setText("");
		other.findViewById(R.id.gf_click_id).performClick();
		assertEquals("请填写分数！", ShadowToast.getTextOfLatestToast());
		total.setText("1000");
		other.findViewById(R.id.gf_click_id).performClick();
		assertEquals("分数不正确！", ShadowToast.getTextOfLatestToast());
		Activity wrong = otherGf("123456");
		waitFor("the refusal", () -> "报名号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is reset so that the second wait can only be met by the refusal to save, not
		// by the refusal shown on load.
		ShadowToast.reset();
		((EditText) wrong.findViewById(R.id.other_gf_edittext_id)).setText("600");
		wrong.findViewById(R.id.gf_click_id).performClick();
		waitFor("the refusal", () -> "报名号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Neither the invalid totals nor the refused save changed the stored total.
		assertEquals(52f, estimate("2026010001").get("Total").getAsFloat(), 0);
	}

	private static Activity subject(String name) throws Exception {
		Activity list = start(WzhUserGfActivity.class, new Intent());
		waitFor("the subjects", () -> texts(list).contains(name));
		assertTrue(texts(list).contains("（上次估分结果为52.0分）"));
		ListView view = list.findViewById(R.id.zx_main_listview);
		// Row 0 is never clicked; only the rows from 1 onward whose texts include the subject name
		// are clicked.
		for (int i = 1; i < view.getCount(); i++)
			if (texts(view.getChildAt(i)).contains(name))
				view.performItemClick(view.getChildAt(i), i, i);
		Activity questions = next();
		assertTrue(questions instanceof WzhUserGfTkActivity && texts(questions).contains(name));
		// The questions load after the screen opens, so the test waits until the second question
		// area is shown.
		waitFor("the questions", () -> questions.findViewById(R.id.zxcp_tk_2_id).isShown());
		return questions;
	}

	/** J32: each question is graded (right/wrong or a typed score); the total, with its half mark, is saved for the subject. */
	@Test
	public void estimateASubjectQuestionByQuestion() throws Exception {
		signIn("13800000001");
		Activity questions = subject("数学");
		assertTrue(texts(questions).contains("一、选择题"));
		click(questions.getWindow().getDecorView(), "下一题");
		assertTrue(texts(questions).contains("二、解答题"));
		EditText score = questions.findViewById(R.id.gf_wddf_id);
		score.setText("5.5");
		click(questions.getWindow().getDecorView(), "下一题");
		assertEquals("", score.getText().toString());
		score.setText("7");
		click(questions.getWindow().getDecorView(), "提交总分数");
		Activity result = next();
		assertTrue(result instanceof WzhUserGfSuccessActivity);
		// The first, objective question is left at "right" and counts its full mark, so 4 + 5.5 +
		// 7 gives 16.5.
		assertTrue(texts(result).contains("16.5"));
		click(result.getWindow().getDecorView(), "保存分值");
		waitFor("the save", () -> "中考数学评分成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(16.5f, estimate("2026010001").getAsJsonObject("Subject").get("102").getAsFloat(), 0);
		// The subject's 16.5 is stored under key "102", and the examinee total grows from 52 to
		// 68.5.
		assertEquals(68.5f, estimate("2026010001").get("Total").getAsFloat(), 0);
	}

	/** A wrong objective answer scores 0 and the next question starts at "right"; a score over the mark is refused; going back shows what was given. */
	@Test
	public void selfGradingRules() throws Exception {
		signIn("13800000001");
		Activity questions = subject("语文");
		// Marking the first question wrong scores it 0; the next question must still default to
		// the first radio button.
		click(questions.getWindow().getDecorView(), "答错了");
		click(questions.getWindow().getDecorView(), "下一题");
		assertTrue(((RadioButton) questions.findViewById(R.id.txt1)).isChecked());
		click(questions.getWindow().getDecorView(), "下一题");
		EditText score = questions.findViewById(R.id.gf_wddf_id);
		score.setText("51");
		click(questions.getWindow().getDecorView(), "提交总分数");
		// A typed score over the question's mark is refused, and the field is cleared.
		assertEquals("我的得分必须小于总分，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertEquals("", score.getText().toString());
		score.setText("42");
		click(questions.getWindow().getDecorView(), "上一题");
		click(questions.getWindow().getDecorView(), "上一题");
		// Going back two questions returns to the first one, which still shows the "wrong" choice
		// made earlier.
		assertTrue(((RadioButton) questions.findViewById(R.id.txt2)).isChecked());
		click(questions.getWindow().getDecorView(), "下一题");
		click(questions.getWindow().getDecorView(), "下一题");
		assertEquals("42.0", score.getText().toString());
		click(questions.getWindow().getDecorView(), "提交总分数");
		// 0 for the wrong first question, the second question's default mark and the 42 typed in
		// sum to 45.0, so that second question counts 3.
		assertTrue(texts(next()).contains("45.0"));
	}
}
