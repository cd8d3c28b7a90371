/*
 * Keeps a static registry of Volley requests keyed first by a screen name and then by a request
 * type. A new request of the same type cancels the older one, and finishing a screen cancels all
 * of its requests. The shared map has no locking.
 */
package com.galdedex.app.http;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Iterator;

public class HttpRequestManager {

	private static HashMap<String, HashMap<String, Request>> mRequestManager = new HashMap<String, HashMap<String, Request>>();

	/**
	 * @param root activity包名
	 * @param key 请求的type
	 * @param req 要登记的request
	 */
	public static void put(String root, String key, Request req) {
		if (req == null)
			return;
		if (mRequestManager.containsKey(root)) {
			// Cancels and drops any earlier request under the same root and key before the new one
			// is stored, so each key holds at most one live request.
			cencalRequest(root, key);
		}
		HashMap<String, Request> requests = mRequestManager.get(root);
		if (requests == null) {
			requests = new HashMap<String, Request>();
			mRequestManager.put(root, requests);
		}
		// If the root had no map yet, one was just created above.
		requests.put(key, req);
	}

	/**
	 * 回收activity内所有的Request
	 * @param root
	 */
	public static void finishActivity(String root) {
		HashMap<String, Request> map = mRequestManager.get(root);
		if (map == null) {
			return;
		}
		// Removes through the iterator because removing from the map directly while looping would
		// throw ConcurrentModificationException.
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
			String item = iterator.next();
			mRequestManager.get(root).get(item).cancel();
			iterator.remove();
		}
		map.clear();
		mRequestManager.remove(root);
	}

	public static void cencalRequest(String root, String key) {
		if(mRequestManager.get(root)==null){
		 	return ;	
		}
		// An unknown root or key is silently ignored, so cancelling twice is harmless.
		if (mRequestManager.get(root).containsKey(key)) {
			mRequestManager.get(root).get(key).cancel();
			mRequestManager.get(root).remove(key);
		}
	}

}
