/*
 * Finishes the activity on a second call within 2500 ms of the last recorded one, e.g. calls at
 * 10000 then 12000 ms; otherwise it records the time and shows a hint toast. The context must be
 * an Activity.
 */
package com.galdedex.app.utils;

import android.app.Activity;
import android.content.Context;

public class ExitApplication {

	public static long beforeTime = 0;

	// 退出程序
	public static void exit(Context context) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - beforeTime) < 2500) {
			((Activity) context).finish();
		} else {
			beforeTime = currentTime;
			DebugUntil.createInstance().toastStr("再按一次退出程序");
		}
	}
}
