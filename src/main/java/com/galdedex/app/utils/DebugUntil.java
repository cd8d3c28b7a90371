/*
 * Lazily created singleton that keeps one Toast and reuses it, so a new message replaces the
 * previous text instead of queuing. It also offers logging gated by mFlagLogDebug, which starts
 * false.
 */
package com.galdedex.app.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.galdedex.app.WzhZkApplication;

public class DebugUntil {
	public static boolean mFlagLogDebug = false;
	public static DebugUntil mDebugUntil;
	private Toast mToast;
	private static final String Tag = "RG";

	public void toastStr(String str, Context cox) {
		// The Toast is built with the first context passed; later calls reuse it and ignore cox.
		if (mToast == null) {
			mToast = Toast.makeText(cox, str, 1000);
			mToast.show();
		} else {
			mToast.setText(str);
			mToast.show();
		}
	}

	public void toastStr(String str) {
		if (mToast == null) {
			mToast = Toast
					.makeText(WzhZkApplication.getInstance(), str, 1000);
			mToast.show();
		} else {
			mToast.setText(str);
			mToast.show();
		}
	}

	// if debug
	public static void logDebug(String str) {
		if (mFlagLogDebug) {
			Log.e(Tag, str);
		}
	}

	public static DebugUntil createInstance() {
		if (mDebugUntil == null) {
			mDebugUntil = new DebugUntil();
			return mDebugUntil;
		} else {
			return mDebugUntil;
		}
	}

	public static void SystemPrintOut(String tage, String flag) {
		// Prints only while debugging is on and createInstance has not yet been called.
		if (mFlagLogDebug && mDebugUntil == null) {
			System.out.printf("%s", tage + "------>>>>>>" + flag);
		}

	}

	private DebugUntil() {

	}
}
