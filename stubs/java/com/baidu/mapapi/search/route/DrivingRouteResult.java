// Stand-in for the Baidu map SDK's DrivingRouteResult: the route lines found, or RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> mRouteLines = new ArrayList<DrivingRouteLine>();

	DrivingRouteResult(DrivingRouteLine line) {
		error = line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
		if (line != null) mRouteLines.add(line);
	}

	public List<DrivingRouteLine> getRouteLines() {
		return mRouteLines;
	}
}
