package com.galdedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs (started once per JVM, its data reset before each test),
 * each test starts with the app's preferences empty,
 * and the helpers drive screens as a user would, waiting for Volley's replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Every controller start() made, held statically across tests. closeScreens empties it after
	 * each test.
	 */
	private static final List<ActivityController<?>> STARTED = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * Each test has a new application: the screens it started are closed (their timers stop posting into the
	 * next test), and the app's process-wide preference holder and request queue let go of this one's (a reply
	 * that came after the test would otherwise never be delivered, and Volley would hold the same request back
	 * for it in the next test).
	 */
	@After
	public void closeScreens() throws Exception {
		// Screens are closed in start order. One the app already finished throws, and the loop
		// still closes the rest.
		for (ActivityController<?> screen : STARTED)
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished
			}
		STARTED.clear();
		// These field names must match the app's static fields. A rename fails every test with
		// NoSuchFieldException.
		Field prefs = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
		Field queue = WzhZkApplication.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		// The queue is stopped before it is dropped, so its dispatcher threads end rather than
		// deliver into the next test.
		if (queue.get(null) != null)
			((RequestQueue) queue.get(null)).stop();
		queue.set(null, null);
	}

	/** Pulls the view down from near its top and lets go, as a finger does for a pull-to-refresh. */
	public static void pullDown(View view) {
		// All events share one down time. The moves go 10, 40, 400, a 390 px drag, and the first
		// move is at the down point.
		long t = SystemClock.uptimeMillis();
		float[] ys = {10, 40, 400};
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (float y : ys)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		// The finger lifts where the last move ended.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[2], 0));
	}

	/** Signs the user with this mobile number in, storing what a login stores (the token the server holds). */
	public static void signIn(String mobile) {
		// Users are matched on Mobile and the first match wins. No match fails the test rather
		// than leaving the user signed out.
		for (JsonObject user : StubServer.list("users"))
			if (mobile.equals(user.get("Mobile").getAsString())) {
				SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
				prefs.setToken(user.get("Token").getAsString());
				prefs.setUserName(mobile);
				prefs.setPasswd(user.get("Password").getAsString());
				prefs.setUserNick(user.get("Nick").getAsString());
				prefs.setIsLogin(true);
				return;
			}
		fail("no user " + mobile);
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) {
		// This is wall-clock time, since each pass really sleeps: Volley's replies come from its
		// own threads, not from the paused looper.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper idles before each check, so a condition that posted work already made
			// true returns without sleeping.
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of retrying.
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity of the intent, as the system would for startActivity. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs create, start, resume and makes the window visible, so the screen is laid
		// out on return.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		STARTED.add(screen);
		return screen.get();
	}

	/** Starts the activity that the app last asked to start, if any. */
	public static Activity next() throws Exception {
		// getNextStartedActivity consumes the intent, so each request is started once. It is null
		// if nothing was started since.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The texts of the visible TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not visible hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty TextViews are left out, so the list holds only words on screen.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Taps the visible view under root whose text contains the given text. */
	public static void click(View root, String text) {
		View view = find(root, text);
		if (view == null)
			fail("no view shows " + text + " in " + texts(root));
		// performClick bypasses touch handling. The idle then runs what the click posted.
		view.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// This is a substring match in depth-first layout order, so the first hit wins. Buttons
		// are TextViews and match too.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts shown by the activity's window. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
