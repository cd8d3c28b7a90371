// Stand-in for DrivingRouteOverlay from the Baidu map SDK's demo code (overlayutil): shows a driving
// route as its start and end markers and the line between them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine == null) return options;
		LatLng start = mRouteLine.getStarting();
		LatLng end = mRouteLine.getTerminal();
		options.add(new MarkerOptions().position(start).icon(getStartMarker()));
		options.add(new MarkerOptions().position(end).icon(getTerminalMarker()));
		// One straight segment from start to end, where the demo overlay draws the polyline of
		// each route step.
		options.add(new PolylineOptions().points(Arrays.asList(start, end)));
		return options;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	// Centres the map between both ends, zoomed so that their larger span (in degrees) fits.
	public void zoomToSpan() {
		if (mRouteLine == null) return;
		LatLng start = mRouteLine.getStarting();
		LatLng end = mRouteLine.getTerminal();
		double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
		float zoom = (float) Math.min(21, Math.max(3, Math.log(360 / Math.max(span, 1e-6)) / Math.log(2)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
				.target(new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2))
				.zoom(zoom).build()));
	}
}
