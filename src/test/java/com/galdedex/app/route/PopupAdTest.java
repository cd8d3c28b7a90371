package com.galdedex.app.route;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.ui.activity.user.WzhUserAuthMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhZyxxMainActivity;
import com.galdedex.app.ui.fragment.dialog.MyDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the popup adverts: their taps, their 5 s play time and how they close.
 */
public class PopupAdTest extends RouteTestCase {

	/** J5: the score query's popup advert (/Ad/pop_Results) opens its target when tapped, and closes. */
	@Test
	public void tapOnThePopupOpensItsTarget() {
		Dialog popup = openScoreQuery();
		popup.findViewById(R.id.dialog_adv_img).performClick();
		shadowOf(getMainLooper()).idle();
		Intent news = started();
		assertOpens(WzhZxDetailActivity.class, news);
		assertEquals(7, news.getIntExtra("id", 0));
		assertFalse(popup.isShowing());
	}

	/** J5: the popup closes by itself after its play time (5 s), or at once on its close button, opening nothing. */
	@Test
	public void popupClosesAfterItsPlayTimeOrOnItsCloseButton() {
		Dialog popup = openScoreQuery();
		// Still showing at 4 s and closed by 5 s: the play time is 5 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(popup.isShowing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(popup.isShowing());

		popup = openScoreQuery();
		popup.findViewById(R.id.dialog_adv_cancel).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(popup.isShowing());
		// Six seconds later, the play-time timer of the closed popup must open nothing.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(started());
	}

	/** J5: the play time ending while the user has left the page closes the popup without a crash. */
	@Test
	public void popupClosesAfterItsPlayTimeInTheBackground() {
		closeLeftPopup();
		ActivityController<WzhUserAuthMainActivity> page = Robolectric.buildActivity(WzhUserAuthMainActivity.class, typeIntent(52, "")).setup();
		Dialog popup = popup(page.get());
		// Once the state is saved, a plain fragment dismissal throws. The timer must still close
		// the popup without that crash.
		page.pause().stop().saveInstanceState(new Bundle()); // the user goes to the home screen
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(popup.isShowing());
		page.destroy();
	}

	/** J31 (M15): each vocational tab shows its own popup (/Ad/pop_secondary, /Ad/pop_technical), which opens its school. */
	@Test
	public void vocationalTabsShowTheirOwnPopups() {
		Activity page = start(WzhZyxxMainActivity.class, typeIntent(31, ""));
		// 8 comes from the secondary popup and 10 from the technical one. Coming back to a tab
		// shows its popup again.
		assertEquals(8, tapPopup(page));
		tap(page, "技工学校");
		assertEquals(10, tapPopup(page));
		tap(page, "中职学校");
		assertEquals(8, tapPopup(page));
	}

	/** Waits for the page's popup, taps it, and gives the id of the school it opened. */
	private static int tapPopup(Activity page) {
		popup(page).findViewById(R.id.dialog_adv_img).performClick();
		shadowOf(getMainLooper()).idle();
		return started().getIntExtra("id", 0);
	}

	/** Opens the score query as its menu entry does and waits for its popup. */
	private static Dialog openScoreQuery() {
		closeLeftPopup();
		return popup(start(WzhUserAuthMainActivity.class, typeIntent(52, "")));
	}

	private static void closeLeftPopup() {
		// the popup is one fragment for the whole app: one an earlier test left open on a page it never closed goes first
		MyDialogFragment left = MyDialogFragment.getInstance(null, 0, null, 0);
		// The shared fragment is added only while some page still shows it.
		if (left.isAdded()) {
			// Allowing state loss, since the page it was left on may have saved its state.
			left.dismissAllowingStateLoss();
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Waits for the page's popup to show and gives its dialog. */
	private static Dialog popup(Activity page) {
		waitFor("the popup", () -> {
			// dialog is the tag the popup is shown under.
			DialogFragment f = (DialogFragment) page.getFragmentManager().findFragmentByTag("dialog");
			return f != null && f.getDialog() != null && f.getDialog().isShowing();
		});
		return ((DialogFragment) page.getFragmentManager().findFragmentByTag("dialog")).getDialog();
	}
}
