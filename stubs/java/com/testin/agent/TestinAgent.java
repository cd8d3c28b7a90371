// Stand-in for the Testin crash reporter SDK's TestinAgent: init keeps the settings and the context and
// installs com.testin.agent.a.d as the default uncaught-exception handler.
package com.testin.agent;

import android.content.Context;

import com.testin.agent.a.d;
import com.testin.agent.a.h;

public class TestinAgent {
	public static void init(Context context, String appKey, String channel) {
		h.a = new TestinAgentConfig(appKey, channel, false);
		h.b = context;
		Thread.setDefaultUncaughtExceptionHandler(d.a(context));
	}
}
