/*
 * When a notification is opened, reads a JSON extra holding an integer Type and a string Param,
 * builds the target intent through AppConfig.startTypeActivity and starts it; other actions are
 * ignored.
 */
package com.galdedex.app.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.galdedex.app.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Malformed JSON or a missing key throws JSONException, which is only printed, so
			// nothing opens.
			try {
				JSONObject json = new JSONObject(extra);
				int type = json.getInt("Type");
				String param = json.getString("Param");
				Intent inte = AppConfig.startTypeActivity(true, type, param, context);
				// Needed because a receiver's context is not an Activity.
				inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(inte);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
