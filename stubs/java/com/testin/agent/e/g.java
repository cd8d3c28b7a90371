// Stand-in for the Testin crash reporter's device helper (com.testin.agent.e.g): the Wi-Fi check, the
// time of the report under way, and a throwable's stack trace.
package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.a.h;

import java.io.PrintWriter;
import java.io.StringWriter;

public class g {
	static long t;

	public static boolean h() {
		NetworkInfo info = ((ConnectivityManager) h.b.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// Marks the time of the report under way: the given one, or now.
	public static void a(Long time) {
		t = time != null ? time : System.currentTimeMillis();
	}

	public static String a(Throwable ex) {
		StringWriter out = new StringWriter();
		ex.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
