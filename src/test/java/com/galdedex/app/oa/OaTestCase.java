package com.galdedex.app.oa;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.galdedex.app.AppTestCase;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the office (OA) tests: an OA sign-in and the list gestures. */
abstract class OaTestCase extends AppTestCase {

	/** The record of the server's collection with this ID. */
	static JsonObject record(String collection, int id) {
		// A missing ID fails the test here rather than returning null.
		for (JsonObject o : StubServer.list(collection))
			if (o.get("ID").getAsInt() == id)
				return o;
		throw new AssertionError("no " + collection + " " + id);
	}

	/** Stores what an OA login stores for this OA user (the token the server holds). */
	static void oaSignIn(int id) {
		JsonObject u = record("oaUsers", id);
		// Only the token and nick are stored, not the OA name the real login also keeps.
		SharedPreferencesUtil.getInstance().setOAToken(u.get("Token").getAsString());
		SharedPreferencesUtil.getInstance().setOANick(u.get("Nick").getAsString());
	}

	/** A phone whose browser is not the stock one: starting what no installed activity handles fails there. */
	static void otherBrowserOnly() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
		// With checking on, starting an activity fails unless one installed resolves it; the
		// filter above makes http VIEW intents resolve to the browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** The class name of the activity the app last asked to start (taken off the queue), or null. */
	static String nextStarted() {
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The intent must name its component; an implicit one would throw here.
		return in == null ? null : in.getComponent().getClassName();
	}

	/** The rows the list holds, without its header and footer views. */
	static int rows(ListView list) {
		// With no adapter set yet the list counts as 0 rows, so waits keep polling.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the list row at this position (header views included). */
	static void tapRow(ListView list, int position) {
		// getChildAt takes an index among the visible children, so the position is shifted by the
		// first visible one; an offscreen row passes a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		// Lets the click's start or request run before the caller checks.
		shadowOf(getMainLooper()).idle();
	}

	/** Scrolls to the list's last row, as a user reaching its end. */
	static void scrollToEnd(ListView list) {
		// The last row before the footer views; the count includes the headers.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		// 100 ms lets the scroll listener fire and ask for the next page.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Scrolls the list back to its top, pulls it down and lets go. */
	static void pull(ListView list) {
		// At most 50 half-height steps, so a list that never reaches its top cannot loop forever.
		for (int i = 0; i < 50 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight() / 2);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		pullDown(list);
		shadowOf(getMainLooper()).idle();
	}
}
