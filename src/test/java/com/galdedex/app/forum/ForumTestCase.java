package com.galdedex.app.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the forum's tests: lists read through their adapters, taps on rows, what the server holds. */
abstract class ForumTestCase extends AppTestCase {

	/** Each test starts signed out: the preference store outlives a test. */
	static ListView list(Activity activity) {
		return activity.findViewById(R.id.zx_main_listview);
	}

	/** The number of the list's own rows (headers and footer left out); -1 before it has an adapter. */
	static int rows(ListView list) {
		// -1 tells "no adapter yet" apart from an empty list, so a wait for 0 rows cannot pass
		// before loading.
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i as the list's adapter draws it; -1 is the header just above the first row. */
	static View row(ListView list, int i) {
		// Passes no view to reuse, so each call draws the row afresh from the adapter.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** A tap on row i (-1: on the header just above the first row). */
	static void tap(ListView list, int i) {
		// No view and id 0; the looper is then idled so any start the tap makes is recorded before
		// started() reads it.
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
		shadowOf(getMainLooper()).idle();
	}

	/** A tap on the list's "load more" footer. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last position.
		click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "加载更多");
	}

	/** The intent of the activity the app last asked to start (null: none). */
	static Intent started() {
		// Robolectric hands out each started Intent once, so a second call returns the next one,
		// or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of the type; its intent. */
	static Intent waitForStart(Class<?> type) {
		// A one-slot array lets the lambda keep the Intent it found.
		Intent[] intent = new Intent[1];
		waitFor("the start of " + type.getSimpleName(), () -> (intent[0] = started()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/** Lets the main looper's delayed work run (the forum tabs load their list 200 ms after their ads). */
	static void later() {
		// 300 ms covers the 200 ms delay with some margin.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The record of the server's collection whose fields have these values (key, value, key, value...). */
	static JsonObject record(String collection, Object... keyValues) {
		for (JsonObject o : StubServer.list(collection)) {
			boolean all = true;
			// Keys and values come in pairs. Both sides are compared as strings, so the int 12
			// matches a stored 12. A key the record lacks fails the match, and an odd count of
			// arguments throws.
			for (int i = 0; i < keyValues.length; i += 2)
				all &= o.has((String) keyValues[i]) && o.get((String) keyValues[i]).getAsString()
						.equals(String.valueOf(keyValues[i + 1]));
			if (all)
				return o;
		}
		return null;
	}
}
