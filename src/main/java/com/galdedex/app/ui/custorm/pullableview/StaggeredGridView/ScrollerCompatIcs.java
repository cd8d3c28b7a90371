/*
 * Returns a Scroller's current velocity. This call exists only from Ice Cream Sandwich onward, so
 * callers must check the version first.
 */
package com.galdedex.app.ui.custorm.pullableview.StaggeredGridView;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

class ScrollerCompatIcs {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(final Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
