package com.galdedex.app.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.app.AppTestCase;
import com.galdedex.app.utils.AppConfig;

import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests of opening features, popups, leaving and updating: each starts signed out. */
public abstract class RouteTestCase extends AppTestCase {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The intent the app builds for an advert, nav row or push of this type and param. */
	static Intent typeIntent(int type, String param) {
		// Only builds the intent; paramOverridesTheType checks that nothing starts from it.
		return AppConfig.startTypeActivity(false, type, param, app());
	}

	/** The intent of the activity the app last asked to start (taken off the list), or null. */
	static Intent started() {
		// Each call removes one entry, so a second call that returns null proves exactly one
		// start.
		return shadowOf(app()).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Taps the text as a user does: the view that shows it, or its nearest parent that listens for taps. */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null)
			fail("no view shows " + text + " in " + texts(a));
		// The tap goes to the first ancestor with a click listener, as a touch would.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		// Hidden views and everything below them are skipped, so text in a hidden tab is never
		// matched.
		if (v.getVisibility() != View.VISIBLE)
			return null;
		// Only the whole text matches, not part of it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
