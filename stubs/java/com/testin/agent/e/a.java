// Stand-in for the Testin crash reporter's record helper (com.testin.agent.e.a): builds a record and its
// report body, and keeps a record that could not be sent in the store (com.testin.agent.b.c).
package com.testin.agent.e;

import android.content.Context;

import com.testin.agent.a.h;
import com.testin.agent.c.m_2;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
	// The record's time is the one g.a(Long) set for the report under way.
	public static com.testin.agent.b.a a(Context context, int type, int code, String s, String message,
			String description) {
		return new com.testin.agent.b.a(type, code, s, message, description, context.getPackageName(), g.t);
	}

	// Body of a "submit" payload.
	public static JSONObject a(com.testin.agent.b.a record) {
		JSONObject json = new JSONObject();
		try {
			json.put("ak", h.a.appKey).put("ch", h.a.channel).put("pkg", record.packageName)
					.put("ct", record.type).put("code", record.code).put("s", record.s)
					.put("msg", record.message).put("desc", record.description).put("time", record.time);
		} catch (JSONException ignored) {
		}
		return json;
	}

	// Body of an "exception" payload: the same fields as a crash.
	public static JSONObject b(com.testin.agent.b.a record) {
		return a(record);
	}

	public static void a(Context context, com.testin.agent.b.a record) {
		m_2 payload = new m_2();
		payload.a(record.c() == 11 ? "exception" : "submit");
		payload.b(a(record));
		new com.testin.agent.b.c(context).a(payload);
	}
}
