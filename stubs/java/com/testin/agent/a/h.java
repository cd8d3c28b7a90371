// Stand-in for the Testin crash reporter's holder of its settings and the app Context
// (com.testin.agent.a.h), filled by TestinAgent.init.
package com.testin.agent.a;

import android.content.Context;

import com.testin.agent.TestinAgentConfig;

public class h {
	public static TestinAgentConfig a;
	public static Context b;
}
