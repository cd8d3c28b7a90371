package com.galdedex.app.http;

import com.android.volley.DefaultRetryPolicy;

/**
 * 15 s timeout and no retry, so a slow POST/PUT is never sent twice.
 */
public class MyDefaultRetryPolicy extends DefaultRetryPolicy {

	public MyDefaultRetryPolicy() {
		// The backoff multiplier has no effect, since no retry is ever made.
		super(15000, 0, 1f);
	}
}
