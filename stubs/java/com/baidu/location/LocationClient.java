// Stand-in for the Baidu location SDK's LocationClient (the device): start() reports one fix, on the
// main looper, read from the system properties location.latitude, location.longitude, location.province,
// location.city and location.district; with no latitude or longitude set there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mHandler;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption;
	private boolean mStarted;

	public LocationClient(Context context) {
		mHandler = new Handler(context.getMainLooper());
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mStarted = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String lat = System.getProperty("location.latitude");
				String lon = System.getProperty("location.longitude");
				if (!mStarted || lat == null || lon == null) return;
				BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lon),
						System.getProperty("location.province"), System.getProperty("location.city"),
						System.getProperty("location.district"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mStarted = false;
	}
}
