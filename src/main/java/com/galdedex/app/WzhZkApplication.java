/*
 * Sets up the app's shared services when the process starts and hands them out through static
 * helpers. onCreate stores the instance first, because getRequestQueue builds its Volley queue
 * from getInstance, and initImageLoad must run before any display helper, which all use the static
 * loader. initLocation starts Baidu location polling. Each fix writes the static mLatLng and
 * mMyLocation, and the first fix with a non-empty province stops polling, URL-encodes mMyLocation,
 * sets mAppArea and fires the one-shot callback.
 */
package com.galdedex.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.caldemex.zkxms_jian.R;
import com.testin.agent.TestinAgent;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WzhZkApplication extends Application {
	/**
	 * Null until onCreate runs, and getInstance returns it as is.
	 */
	private static WzhZkApplication mCollegeApplication;
	private static ImageLoader mImageLoader;
	private static DisplayImageOptions displayImageOptions;
	private static RequestQueue mRequestQueue;
	
	public  LocationClient mLocationClient;
	public  MyLocationListener mMyLocationListener;
	/**
	 * Written by MyLocationListener on each fix. mAppArea stays empty until a fix with a non-empty
	 * province arrives.
	 */
	public static LatLng mLatLng;
	public static String mAppArea="";
	public static String mMyLocation;
	
	@Override
	public void onCreate() {
		// Set before anything else, so later code in onCreate can already use getInstance.
		mCollegeApplication = WzhZkApplication.this;
		initImageLoad();
        initLocation();
        ShareSDK.initSDK(this);
        SDKInitializer.initialize(this);
		super.onCreate();
        JPushInterface.setDebugMode(true); 	// 开启日志
        JPushInterface.init(this);     		// 初始化 JPush
        TestinAgent.init( this, "YOUR_TESTIN_APP_KEY", "your channel ID" );
        AppConfig.setJpushAliasAndTags();

	}
	/**
	 * LruMemoryCache sizes are in bytes, so 2 * 1024 * 1024 is 2 MiB, and the disk cache is 50
	 * MiB.
	 */
	private void initImageLoad()
	{
		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).memoryCacheSize(3).diskCacheSize(50 * 1024 * 1024).build();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(config);
	}
	
	/**
	 * Builds the shared options once, on first use, and the three-argument overload reuses them:
	 * default_loading_bg for loading, failure and empty URL, exact scaling, disk cache only.
	 */
	public static void display(String url,ImageView img)
	{
		if(displayImageOptions==null)
		{
			displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_bg).showImageOnFail(R.drawable.default_loading_bg).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.default_loading_bg).cacheInMemory(false).cacheOnDisk(true).build();
		}
		mImageLoader.displayImage(url, img, displayImageOptions);
	}
	public static void displayReource(String url,ImageView img)
	{
			// An RGB_565 set of its own; the shared options that display() uses stay as they are.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.default_loading_bg).showImageOnFail(R.drawable.default_loading_bg).showImageForEmptyUri(R.drawable.default_loading_bg).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisk(true).build();
		mImageLoader.displayImage(url, img, displayImageOptions);
	}
	
	/**
	 * Same as display(url, img), but the listener gets the loading events.
	 */
	public static void display(String url,ImageView img,ImageLoadingListener listener)
	{
		if(displayImageOptions==null)
		{
			displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_bg).showImageOnFail(R.drawable.default_loading_bg).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.default_loading_bg).cacheInMemory(false).cacheOnDisk(true).build();
		}
		mImageLoader.displayImage(url, img, displayImageOptions,listener);
	}
	/**
	 * Builds new options on each call: the user-face placeholder, memory and disk caching, and a 0
	 * ms fade, so the image shows with no visible fade.
	 */
	public static void displayUserDefalue(String url,ImageView img)
	{
		DisplayImageOptions displayImageOptions;
			displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_face_bg)
			.showImageOnFail(R.drawable.default_user_face_bg).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.drawable.default_user_face_bg).displayer(new FadeInBitmapDisplayer(0)).cacheInMemory(true).cacheOnDisk(true).build();
		mImageLoader.displayImage(url, img, displayImageOptions);
	}
	/**
	 * Uses the welcome background as the placeholder and forwards the loading events to listener.
	 */
	public static void displayWelcom(String url,ImageView img,ImageLoadingListener listener)
	{
		DisplayImageOptions displayImageOptions;
			displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.welcome_bg)
			.showImageOnFail(R.drawable.welcome_bg)
			.imageScaleType(ImageScaleType.EXACTLY)
			.showImageForEmptyUri(R.drawable.welcome_bg)
			.displayer(new FadeInBitmapDisplayer(0))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		mImageLoader.displayImage(url, img, displayImageOptions,listener);
	}
	/**
	 * The queue is built once and then reused. It needs getInstance to be non-null, so it only
	 * works after onCreate.
	 */
	public static RequestQueue getRequestQueue()
	{
		if(mRequestQueue==null)
		{
			mRequestQueue = Volley.newRequestQueue(getInstance());
		}
		return mRequestQueue;
	}
	public static WzhZkApplication getInstance() {
		return mCollegeApplication;
	}
	
	/**
	 * 实现实位回调监听
	 */
	public void initLocation(){
		// Repeated calls keep the existing client and listener but register the listener and start
		// the client again.
		if(mLocationClient == null)
			mLocationClient = new LocationClient(this);
		if(mMyLocationListener == null)
			mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener( mMyLocationListener );	//注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//gps
		option.setCoorType("bd09ll"); //设置坐标类型
		// Asks for a fix every 15000 ms (15 s) until the listener stops the client.
		option.setScanSpan(1000*15);  
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
public  class MyLocationListener implements BDLocationListener{

		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Runs for every fix. If the province is null, the joined string holds the text
			// "null", for example "null,null,null".
			mLatLng = new LatLng(location.getLatitude(),location.getLongitude());
			mMyLocation=location.getProvince()+","+location.getCity()+","+location.getDistrict();
			// Polling stops only once a province is present. Until then mMyLocation stays
			// unencoded and fixes keep coming every 15 s.
			if(!StringUtil.isEmptyString(location.getProvince()))
			{
				mLocationClient.stop();
				try {
					// UTF-8 URL encoding turns the commas into %2C, so "A,B,C" becomes
					// "A%2CB%2CC".
					mMyLocation=URLEncoder.encode(mMyLocation,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				mAppArea = location.getCity();
				// Removes every "市" character, so "杭州市" becomes "杭州".
				if(mAppArea.contains("市"))
				{
					mAppArea = mAppArea.replace("市", "");
				}
				// Gets the raw city name, with the suffix kept. The callback is cleared after it
				// is called, so each registration fires at most once.
				if(mcallAppLocation!=null){
					mcallAppLocation.calLocal(location.getCity());
					mcallAppLocation = null;
				}
				System.out.println("lcoato-->>"+mMyLocation);
			}
			
		}
		@Override
		public void onReceivePoi(BDLocation poiLocation) {}
		}
/**
 * Holds a single callback, so a later call replaces an earlier one. Once polling has stopped, a
 * callback set afterwards is not called until the client starts again.
 */
public  void setcallAppLocation(callAppLocation callback)
{
	mcallAppLocation = callback;
	
}
private callAppLocation mcallAppLocation;

	public  interface  callAppLocation
	{
		/**
		 * 获取当前定位的所在地区
		 * @param area
		 */
		public void calLocal(String area);
	}
	
}
