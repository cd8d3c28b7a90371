// Stand-in for the Baidu map SDK's BaiduMap (the renderer): keeps the overlays added to it, the last map
// status and its listeners; it draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> mOverlays = new ArrayList<OverlayOptions>();
	private MapStatus mMapStatus;
	private OnMapClickListener mMapClickListener;
	private OnMarkerClickListener mMarkerClickListener;

	public void addOverlay(OverlayOptions options) {
		mOverlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return mOverlays;
	}

	public void clear() {
		mOverlays.clear();
	}

	// No info window is ever shown here, so there is none to hide.
	public void hideInfoWindow() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(MarkerOptions marker);
	}
}
