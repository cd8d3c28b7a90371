package com.galdedex.app.utils;

import android.content.res.Resources;

public class TDevice {

	/** Status bar height in px, from the system's status_bar_height dimen (0 if absent). */
	public static int getStatusBarHeight() {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the name isn't found, hence the id > 0 test.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
