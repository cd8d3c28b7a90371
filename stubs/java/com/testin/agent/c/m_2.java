// Stand-in for the Testin crash reporter's payload (com.testin.agent.c.m_2): one report, its type and body.
package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

public class m_2 {
	private String mType;
	private JSONObject mBody;

	public void a(String type) {
		mType = type;
	}

	public void b(JSONObject body) {
		mBody = body;
	}

	public JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", mType).put("body", mBody);
		} catch (JSONException ignored) {
		}
		return json;
	}
}
