// Stand-in for the Testin crash reporter's network helper (com.testin.agent.e.c): the network check, and
// report addresses under the crash server named by the system property testin.server (null when unset).
package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class c {
	public static boolean a(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String a(String path) {
		String server = System.getProperty("testin.server");
		return server == null ? null : server + path;
	}
}
