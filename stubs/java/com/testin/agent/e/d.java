// Stand-in for the Testin crash reporter's settings helper (com.testin.agent.e.d): the send timeout and
// the report mode (0 send now, 1 keep only).
package com.testin.agent.e;

import android.content.Context;

public class d {
	// 10 s on Wi-Fi, 30 s otherwise.
	public static int j(Context context) {
		return g.h() ? 10000 : 30000;
	}

	// Sends now when a network is up, otherwise only keeps the record.
	public static int b(Context context) {
		return c.a(context) ? 0 : 1;
	}
}
