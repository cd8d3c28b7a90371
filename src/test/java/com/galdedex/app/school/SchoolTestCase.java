package com.galdedex.app.school;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.AppTestCase;
import com.galdedex.stub.server.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the school, news and guest-book screens' tests. */
abstract class SchoolTestCase extends AppTestCase {

	/** Each test starts signed out (the app's preferences object outlives a test). */
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets the screens' short start-up delays pass (tab pages load 100-200 ms after they show). */
	static void later() {
		// 300 ms clears the 100-200 ms page delays with room to spare.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** The view of a tab page of a screen built on a ViewPager. */
	static View page(Activity a, int index) {
		ViewPager pager = a.findViewById(R.id.id_vp);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	static ListView list(View root) {
		return root.findViewById(R.id.zx_main_listview);
	}

	static ListAdapter data(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unwraps a header adapter so counts and indexes cover data rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Each data row of the list, as its texts joined by spaces. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < data(list).getCount(); i++)
			out.add(String.join(" ", texts(data(list).getView(i, null, list))));
		return out;
	}

	/** A user's tap on a data row: the list counts its header rows in the position it reports. */
	static void tapRow(ListView list, int index) {
		list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
		// Runs the work the tap posted before the test checks its effect.
		shadowOf(getMainLooper()).idle();
	}

	/** The intent of the screen the app asked to start last (taken off the queue, not started). */
	static Intent started() {
		// Null when nothing has been asked to start since the last call.
		return shadowOf(app()).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static JsonObject record(String collection, int id) {
		for (JsonObject o : StubServer.list(collection))
			if (o.get("ID").getAsInt() == id)
				return o;
		// Null when no record has this id.
		return null;
	}
}
