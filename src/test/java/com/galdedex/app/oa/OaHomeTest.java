/*
 * Checks the office home screen's three count badges against the stub server, and what happens
 * when no OA token is stored. The home activity is built through a controller so the test can
 * pause it, visit a tracked project's feedback list and resume it, with the tracked badge expected
 * to change only after the resume. The second test starts the screen without signing in and
 * expects a redirect to the app's login.
 */
package com.galdedex.app.oa;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.oa.ZkOAMainActivity;
import com.galdedex.app.ui.activity.oa.projecttrack.ZKOAProjectTrackChildActivity;
import com.galdedex.app.ui.activity.oa.task.ZKOATaskMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OaHomeTest extends OaTestCase {

	/**
	 * A hidden badge reads as an empty string whatever text it still holds, so the asserts compare
	 * only what the user can see.
	 */
	private static String count(ZkOAMainActivity home, int id) {
		TextView num = home.findViewById(id);
		return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
	}

	/** J13: the three tiles show the user's unread notices, tasks and tracked projects; a count drops once seen. */
	@Test
	public void homeShowsUnreadCounts() {
		oaSignIn(1);
		ActivityController<ZkOAMainActivity> c = Robolectric.buildActivity(ZkOAMainActivity.class, new Intent()).setup();
		ZkOAMainActivity home = c.get();
		waitFor("the counts", () -> count(home, R.id.oa_main_item_num_1).equals("3"));
		assertEquals("6", count(home, R.id.oa_main_item_num_2));
		assertEquals("1", count(home, R.id.oa_main_item_num_3));
		// Pausing before opening the child screen and resuming after stands in for leaving the
		// home screen and coming back to it.
		c.pause();
		ZKOAProjectTrackChildActivity child = start(ZKOAProjectTrackChildActivity.class, new Intent().putExtra("id", 22));
		// Seeing project 22's feedback list is what marks its feedback as seen on the server,
		// which is why the third badge should then hide.
		waitFor("the tracked task's feedback", () -> texts(child).contains("总共2条"));
		c.resume();
		waitFor("the tracked count hidden", () -> count(home, R.id.oa_main_item_num_3).isEmpty());
		home.findViewById(R.id.oa_main_item_root_2).performClick();
		// nextStarted pops the start queue, so this checks the activity requested by tapping the
		// second tile.
		assertEquals(ZKOATaskMainActivity.class.getName(), nextStarted());
	}

	/** Without an OA token the server refuses (402/1001) and the app sends the user to its login. */
	@Test
	public void withoutOaTokenTheServerRefuses() {
		// There is no oaSignIn here, so the request goes out without the token the server expects.
		ZkOAMainActivity home = start(ZkOAMainActivity.class, new Intent());
		waitFor("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(WzhUserLoginActivity.class.getName(), nextStarted());
		assertTrue(home.isFinishing());
	}
}
