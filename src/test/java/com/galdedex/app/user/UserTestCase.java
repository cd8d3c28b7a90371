package com.galdedex.app.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdedex.app.AppTestCase;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account and personal-centre tests: each starts signed out. */
public abstract class UserTestCase extends AppTestCase {

	/** The intent the app builds for an advert, nav row or push of this type and param. */
	static Intent typeIntent(int type, String param) {
		// Only builds the intent; the tests pass it to start() themselves.
		return AppConfig.startTypeActivity(false, type, param, RuntimeEnvironment.getApplication());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs the main-looper work the click posted, so assertions see its effects.
		shadowOf(getMainLooper()).idle();
	}

	static void waitToast(String text) {
		// Only the latest toast counts. A matching toast followed by another one never satisfies
		// this.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static JsonObject user(int id) {
		for (JsonObject u : StubServer.list("users"))
			if (u.get("ID").getAsInt() == id)
				return u;
		// Null when no user on the stub server has this id.
		return null;
	}

	/** The list row that shows the text, or null. */
	static View row(ListView list, String text) {
		// Only laid-out children are searched, so rows scrolled out of view are not found. The
		// header counts as a child.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	/** Taps a list row as the list does (positions count the pull-to-refresh header). */
	static void tapRow(ListView list, String text) {
		View row = row(list, text);
		// getPositionForView includes the header, as a real tap would; the row id passed is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(getMainLooper()).idle();
	}

	/** The intent of the activity the app last asked to start, without starting it. */
	static Intent nextIntent() {
		// Robolectric takes the intent off its queue, so each call yields the next started
		// activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String nextClass() {
		return nextIntent().getComponent().getClassName();
	}

	/** The innermost view under root that shows exactly this text, or null. */
	static View withText(View root, String text) {
		// Matches the whole text only, not a part of it.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		// Depth-first: the first match in child order wins.
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	/** Taps the row (the parent) of the view that shows the text. */
	static void tapRowOf(Activity a, String text) {
		((View) withText(a.getWindow().getDecorView(), text).getParent()).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** The list that shows the text. */
	static ListView listOf(Activity a, String text) {
		View v = withText(a.getWindow().getDecorView(), text);
		// Walks up the parents, so the text must sit inside a ListView.
		while (!(v instanceof ListView))
			v = (View) v.getParent();
		return (ListView) v;
	}

	/** Lets delayed work (a tab's 200 ms load, a 1.5 s logout) run. */
	static void settle(long millis) {
		// Advances the main looper's clock, so work posted with a delay within this span runs.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
