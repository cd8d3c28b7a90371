// Stand-in for the Baidu map SDK's DrivingRouteLine: a route from its starting point to its terminal.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine {
	private final LatLng mStarting;
	private final LatLng mTerminal;

	DrivingRouteLine(LatLng starting, LatLng terminal) {
		mStarting = starting;
		mTerminal = terminal;
	}

	public LatLng getStarting() {
		return mStarting;
	}

	public LatLng getTerminal() {
		return mTerminal;
	}
}
