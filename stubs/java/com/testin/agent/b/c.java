// Stand-in for the Testin crash reporter's store of unsent payloads (com.testin.agent.b.c), a JSON list
// in the app's SharedPreferences "testin"; the earliest one rides along with the next report.
package com.testin.agent.b;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.c.m_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c {
	private final SharedPreferences mPrefs;

	public c(Context context) {
		mPrefs = context.getSharedPreferences("testin", Context.MODE_PRIVATE);
	}

	private JSONArray list() {
		try {
			return new JSONArray(mPrefs.getString("payloads", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	// The earliest stored payload, or null.
	public m_2 b() {
		JSONObject first = list().optJSONObject(0);
		if (first == null) return null;
		m_2 payload = new m_2();
		payload.a(first.optString("type", null));
		payload.b(first.optJSONObject("body"));
		return payload;
	}

	// Stores a payload behind the others.
	public void a(m_2 payload) {
		JSONArray list = list();
		list.put(payload.a());
		mPrefs.edit().putString("payloads", list.toString()).commit();
	}

	// Drops the payload at index (negative: the earliest, the one b() gives) once the server has it.
	public void a(int index) {
		JSONArray list = list();
		list.remove(index < 0 ? 0 : index);
		mPrefs.edit().putString("payloads", list.toString()).commit();
	}

	// Keeps the payload at index after a failed send: it stays stored where it is.
	public void b(int index) {
	}
}
