package com.galdedex.app.http;

import com.android.volley.VolleyError;

/**网络请求结果回调
 *
 * @param <T>
 */
public interface HttpCallBackUi<T> {

	/**
	 * 请求成功
	 * @param result
	 */
	public void success(T result);
	
	/**
	 * 请求失败
	 * @param error
	 */
	public void failed(VolleyError error);
    /***
     * 标示发起网络请求的type
     *
     * @param mType 请求的type
     */
    public void requestType(String mType);
}
