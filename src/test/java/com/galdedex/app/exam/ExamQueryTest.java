/*
 * Covers the senior exam hub and the three credential checks behind its entries: scores, admission
 * and academic results. menu builds the Intent through AppConfig.startTypeActivity, the path a
 * menu tap takes, and ExamListTest reuses it. tapRow finds a TextView by its exact text with a
 * depth-first search (find), then climbs to the nearest ancestor that has a click listener. check
 * fills the two fields of WzhUserAuthMainActivity, submits, and returns the next activity. The
 * result tests wait for a known text before asserting the rest, and assert that StubServer.plain
 * does not contain the given request line.
 */
package com.galdedex.app.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.app.ui.activity.user.WzhUserAuthMainActivity;
import com.galdedex.app.ui.activity.xkcx.WzhXkcxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhLqqkActivity;
import com.galdedex.app.ui.activity.zkcx.WzhSourceDetailActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZkcxMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The senior-exam hub and the queries behind the examinee check: scores, admission, academic results. */
public class ExamQueryTest extends AppTestCase {

	/** The Intent the app builds for a menu entry of this type. */
	static Intent menu(AdvertEnum type) {
		// The type's value selects the target activity and its extras. Tests pass the returned
		// Intent to start().
		return AppConfig.startTypeActivity(false, type.getValue(), "", RuntimeEnvironment.getApplication());
	}

	/** Taps the row that shows the text (the nearest parent that listens for taps). */
	static void tapRow(Activity a, String text) {
		// The text must be shown exactly; otherwise find returns null and the loop below throws.
		View v = find(a.getWindow().getDecorView(), text);
		// Climbs from the TextView through its parents until one has a click listener, so a tap on
		// a row's label reaches the row. Some ancestor must listen.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/**
	 * Depth-first and in child order, it returns the first match. The whole text must be equal, so
	 * looking up "合格" never returns a view showing "不合格".
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Fills in the examinee check opened by the menu entry and submits it; returns the result screen. */
	private static Activity check(AdvertEnum type, String code, String password) throws Exception {
		// The menu type decides which check is shown and which result screen the submit opens.
		Activity check = start(WzhUserAuthMainActivity.class, menu(type));
		((EditText) check.findViewById(R.id.auth_edit_1)).setText(code);
		((EditText) check.findViewById(R.id.auth_edit_2)).setText(password);
		check.findViewById(R.id.auth_click_id).performClick();
		return next();
	}

	@Test
	public void hubListsItsModulesAndLeadsToTheScores() throws Exception {
		Activity hub = start(WzhZkcxMainActivity.class, menu(AdvertEnum.Senior));
		// The hub's rows load after start. The last module row is awaited before the others are
		// checked.
		waitFor("the hub's rows", () -> texts(hub).contains("学考查询"));
		assertTrue(texts(hub).containsAll(Arrays.asList("成绩查询", "报名号和密码查询中考成绩", "开放", "录取控制线")));
		tapRow(hub, "初升高资讯");
		// The news entry's Intent is read from the queue, not launched. It names WzhZxMainActivity
		// with the String id "7".
		Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WzhZxMainActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("7", news.getStringExtra("id"));

		tapRow(hub, "成绩查询");
		// The scores entry opens the credential check titled with the entry's name.
		Activity check = next();
		assertTrue(check instanceof WzhUserAuthMainActivity);
		assertTrue(texts(check).contains("成绩查询"));
		((EditText) check.findViewById(R.id.auth_edit_1)).setText("2026010001");
		((EditText) check.findViewById(R.id.auth_edit_2)).setText("888888");
		check.findViewById(R.id.auth_click_id).performClick();
		Activity scores = next();
		assertTrue(scores instanceof WzhSourceDetailActivity);
		waitFor("the scores", () -> texts(scores).contains("张明"));
		assertTrue(texts(scores).containsAll(Arrays.asList("A0001", "数学", "112", "总分", "598")));
		// StubServer.plain must not contain this request line.
		assertFalse(StubServer.plain.contains("GET data.school.example/Results"));
	}

	@Test
	public void admissionResultByCodeAndPassword() throws Exception {
		// Admission uses the same code and password as the scores check.
		Activity result = check(AdvertEnum.Admission, "2026010001", "888888");
		assertTrue(result instanceof WzhLqqkActivity);
		waitFor("the admission", () -> texts(result).contains("张明"));
		assertTrue(texts(result).containsAll(Arrays.asList("2026010001", "A0001", "已投档", "第一中学 统招")));
		assertFalse(StubServer.plain.contains("GET data.school.example/Admission"));
	}

	@Test
	public void academicResultsByStudentCodeAndIdNumber() throws Exception {
		// Academic results are checked with a student code and an ID number, not with code and
		// password.
		Activity result = check(AdvertEnum.Academic, "26010100100010001", "11010120100315001x");
		assertTrue(result instanceof WzhXkcxMainActivity);
		waitFor("the results", () -> texts(result).contains("信息技术"));
		assertTrue(texts(result).containsAll(Arrays.asList("地理", "A", "生物", "合格")));
		int red = result.getResources().getColor(R.color.xkcx_not_hg_txt_bg);
		// find matches whole texts, so the failing grade is found apart from the passing one. Only
		// the failing grade uses the red colour resource.
		assertEquals(red, ((TextView) find(result.getWindow().getDecorView(), "不合格")).getCurrentTextColor());
		assertFalse(red == ((TextView) find(result.getWindow().getDecorView(), "合格")).getCurrentTextColor());
		// a row reused for a subject with no result yet shows none
		ListView rows = result.findViewById(R.id.zx_main_listview);
		// The row for position header+2 is built fresh and then reused as convertView for
		// header+4, a subject with no result yet.
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows);
		row = rows.getAdapter().getView(rows.getHeaderViewsCount() + 4, row, rows);
		// The reused row must show only the subject name, so the grade left by the earlier
		// position has been cleared.
		assertEquals(Arrays.asList("化学实验"), texts(row));
	}

	/** A wrong password, an examinee with no admission yet, a wrong ID number: a toast, nothing shown, no login. */
	@Test
	public void wrongCredentialsAreRefused() throws Exception {
		// The result screens are started directly, with the code in para1 and the password in
		// para2, skipping the check screen.
		Activity scores = start(WzhSourceDetailActivity.class,
				new Intent().putExtra("para1", "2026010001").putExtra("para2", "777777"));
		waitFor("the refusal", () -> "报名号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password shows the toast. The screen neither shows the examinee nor closes.
		assertFalse(texts(scores).contains("张明") || scores.isFinishing());

		Activity admission = start(WzhLqqkActivity.class,
				new Intent().putExtra("para1", "2026010002").putExtra("para2", "777777"));
		// A different examinee with no admission record gets its own toast.
		waitFor("no admission", () -> "暂无录取信息".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(admission).contains("李华"));

		Activity academic = start(WzhXkcxMainActivity.class,
				new Intent().putExtra("para1", "26010100100010001").putExtra("para2", "110101201003150010"));
		waitFor("the refusal", () -> "考籍号或身份证号错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(academic).contains("地理"));
		// None of the three refusals started another screen, the login screen included.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
