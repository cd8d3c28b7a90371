// Stand-in for the Testin crash reporter SDK's TestinAgentConfig: app key, channel and whether reports
// go out on Wi-Fi only.
package com.testin.agent;

public class TestinAgentConfig {
	public final String appKey;
	public final String channel;
	private final boolean mReportOnlyWifi;

	public TestinAgentConfig(String appKey, String channel, boolean reportOnlyWifi) {
		this.appKey = appKey;
		this.channel = channel;
		mReportOnlyWifi = reportOnlyWifi;
	}

	public boolean isReportOnlyWifi() {
		return mReportOnlyWifi;
	}
}
