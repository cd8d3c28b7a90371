// Stand-in for the Baidu map SDK's MapView: a plain View holding one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap mMap = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	// Nothing is drawn, so there is nothing to pause, resume or free.
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
