// Stand-in for OverlayManager from the Baidu map SDK's demo code (overlayutil): adds a set of overlays
// to a map and knows its own markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap mBaiduMap;
	private List<OverlayOptions> mOverlays = new ArrayList<OverlayOptions>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		// Overlays added before stay on the map, where the demo's addToMap removes them first.
		mOverlays = getOverlayOptions();
		for (OverlayOptions options : mOverlays) {
			mBaiduMap.addOverlay(options);
		}
	}

	@Override
	public boolean onMarkerClick(MarkerOptions marker) {
		return mOverlays.contains(marker);
	}
}
