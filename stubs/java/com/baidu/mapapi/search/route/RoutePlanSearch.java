// Stand-in for the Baidu map SDK's RoutePlanSearch (the route server): a driving search answers, on the
// main looper, one route line from the start node to the end node, or RESULT_NOT_FOUND when a node has
// no location.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener mListener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		boolean found = option.from.location != null && option.to.location != null;
		final DrivingRouteResult result = new DrivingRouteResult(found
				? new DrivingRouteLine(option.from.location, option.to.location) : null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) mListener.onGetDrivingRouteResult(result);
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
