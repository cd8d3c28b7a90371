/*
 * Builds a GsonRequest for a URL, routes its success and error callbacks to an HttpCallBackUi,
 * queues it on the application-wide queue and registers it with HttpRequestManager under screen
 * and type keys. setHttpCallBackUi and setBodyData should come before cloneRequest or
 * cloneOARequest. The callback is read when the response arrives, and the body is copied into the
 * request while it is built. mRequest holds only the most recent request, so cencalRequest cancels
 * only that one.
 */
package com.galdedex.app.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络请求工具类
 * 
 * 使用方法： 1：先设置回调接口：setHttpCallBackUi 2：发起网络请求：cloneRequest,如果需要传递post数据：setBodyData；
 * 
 * 
 * @param <T>
 */
public class HttpRequestTool<T> {

	private GsonRequest<T> mRequest;
	private HttpCallBackUi<T> mCallBackUi;
	private String requestBody;
	private final Gson mGson = new Gson();

	private void addRequest(Request<T> req) {
		WzhZkApplication.getRequestQueue().add(req);
	}

	private GsonRequest<T> request(final int method, String url, TypeToken<T> toke,final String activity,
			final String type) {

		// Any URL containing "http" passes, which already covers "https". Any other string skips
		// the network and calls success(null) at once.
		if (url.contains("http") || url.contains("https")) {// 仅处理http地址
			// 对url中的中文做URL编码
			String regex = "([\u4e00-\u9fa5]+)";
			Matcher matcher = Pattern.compile(regex).matcher(url);
			// Percent-encodes each run of CJK ideographs in the range U+4E00 to U+9FA5 as UTF-8.
			// For example, "中" becomes "%E4%B8%AD". replace swaps every occurrence of that run.
			while (matcher.find()) {
				String chinese = matcher.group(0);
				try {
					String encoded = URLEncoder.encode(chinese, "UTF-8");
					url = url.replace(chinese, encoded);
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

			}
			//取消之前的请求
			HttpRequestManager.cencalRequest(activity, type);

			mRequest = new GsonRequest<T>(method, url, new Response.Listener<T>() {

				@Override
				public void onResponse(T response) {
					synchronized (mRequest) {
						if (mCallBackUi != null) {
							// requestType comes first so the callback knows which request the
							// following success or failed call belongs to.
							mCallBackUi.requestType(type);
						}
						if (mCallBackUi != null)
							mCallBackUi.success(response);
						
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					synchronized (mRequest) {
						if (mCallBackUi != null) {
							mCallBackUi.requestType(type);
						}
						if (mCallBackUi != null)
							mCallBackUi.failed(error);
					}
				}

			});
			System.out.println("url--->"+url);
			mRequest.setTypeToke(toke);
			// requestBody is never cleared, so a body set once is also sent with later requests
			// made by this instance.
			if (!StringUtil.isEmptyString(requestBody)) {
				mRequest.setRequestString(requestBody);
			}
			mRequest.setRetryPolicy(new MyDefaultRetryPolicy());
			return mRequest;
		} else {
			if (mCallBackUi != null)
				mCallBackUi.success(null);
		}
		return null;
	}

	/**
	 * 
	 * @param method
	 *            请求方式：POST ,get... ...
	 * @param url
	 *            连接地址
	 * @param toke
	 *            解析格式
	 * @param activity  发起请求所在的activity的包名:activity的包名.class.toString()
	 * @param type   请求的type（为了区分同一activity的不同请求）
	 * @return
	 */
	public GsonRequest<T> cloneRequest(final int method, String url, TypeToken<T> toke,
			final String activity, final String type) {
		// A null result means the URL was rejected and success(null) has already been delivered,
		// so nothing is queued or registered.
		if (request(method, url, toke, activity, type) == null)
			return null;
		addRequest(mRequest);
		HttpRequestManager.put(activity, type, mRequest);
		return mRequest;
	}
	
	public GsonRequest<T> cloneOARequest(final int method, String url, TypeToken<T> toke,
			final String activity, final String type){
		if (request(method, url, toke, activity, type) == null)
			return null;
		// The OA flag is set after construction but before queuing, which is early enough for
		// getHeaders to send the OA token.
		mRequest.setIsOAToken(true);
		addRequest(mRequest);
		HttpRequestManager.put(activity, type, mRequest);
		return mRequest;
	}

	/**
	 * 如果发起post或者put请求，需要设置此方法
	 * 
	 * @param e
	 */
	public <E> void setBodyData(E e) {
		requestBody = mGson.toJson(e);
	}

	public void cencalRequest() {
		if (mRequest != null) {
			mRequest.cancel();
		}
	}

	/**
	 * 请求回调方法
	 * 
	 * @param cal
	 */
	public void setHttpCallBackUi(HttpCallBackUi<T> cal) {
		this.mCallBackUi = cal;
	}

}
