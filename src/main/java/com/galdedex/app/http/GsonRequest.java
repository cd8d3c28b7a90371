/*
 * Sends a string body through Volley and turns the response bytes into an object of type T with
 * Gson, using a TypeToken supplied after construction. getHeaders picks one of two stored tokens
 * by the OA flag, parseNetworkResponse decodes and parses the reply, and deliverResponse hands the
 * parsed value to the listener. The type token, the OA flag and the body must all be set before
 * the queue sends the request, because the headers, body and parse read these fields only at that
 * point.
 */
package com.galdedex.app.http;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galdedex.app.utils.AppConfig;
import com.galdedex.app.utils.StringUtil;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends JsonRequest<T> {
    private final Gson mGson = new Gson();
    private TypeToken<T> mTypeToken;
    /**
     * Starts as an empty string, so when no body is set getBody encodes it to zero bytes rather
     * than returning null.
     */
    private String requestBody = "";
    private final Response.Listener<T> mListener;
    private boolean isOAToken;

    public GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Passes null as the parent's body; getBody is overridden below, so the body goes out from
        // requestBody instead.
        super(method, url, null, listener, errorListener);
        mListener = listener;
        // Works with parseCacheHeaders below, which builds the cache entry from the response
        // headers.
        setShouldCache(true);
    }

    public void setTypeToke(TypeToken<T> typeToken) {
        mTypeToken = typeToken;
    }

    public void setIsOAToken(boolean oAToken) {
        isOAToken = oAToken;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = new HashMap<String, String>();

        // 设置字符集
        headers.put("Charset", "UTF-8");
        headers.put("User-Agent", "jn.senior/" + AppConfig.getVersionName() + " Android/"
                + Build.VERSION.RELEASE);
        String toke;
        // The flag is false unless setIsOAToken(true) was called, so the regular token is the
        // default.
        if (!isOAToken) {
            toke = SharedPreferencesUtil.getInstance().getToken();
        } else {
            toke = SharedPreferencesUtil.getInstance().getOAToken();
        }

        // When the chosen token is empty, for example before a login has stored one, no
        // Authorization header is sent.
        if (!StringUtil.isEmptyString(toke)) {
            headers.put("Authorization", "Token " + toke);
        }
        headers.put("IMEI", AppConfig.getImei());

        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> t;
        try {
            // 获取服务器返回的信息
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            System.out.println("json-->>"+json);
            //去除被错误解码的BOM头
            if (!StringUtil.isEmptyString(json)) {
                // replaceAll takes a regex, but these characters have no special meaning, so they
                // match literally and are removed anywhere in the text, not only at the start.
                json = json.replaceAll("ï»¿", "");
            }

            // Without a TypeToken the request still succeeds with a null value, so the listener
            // receives null rather than an error.
            t = Response.success(mTypeToken != null ? mGson.<T> fromJson(json,
                    mTypeToken.getType()) : null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds become a ParseError, which Volley routes to the error listener
            // instead of deliverResponse.
            t = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            t = Response.error(new ParseError(e));
        }
        return t;
    }


    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    /**
     * Serializes any object to JSON and replaces the current body, including with "null" when bd
     * is null.
     */
    public <E> void setRequestBody(E bd) {
        requestBody = mGson.toJson(bd);
        System.out.println("---json>>>" + requestBody);
    }

    public void setRequestString(String st) {
        // Empty input is ignored, so an earlier body is kept rather than cleared.
        if (!StringUtil.isEmptyString(st))
            requestBody = st;

        System.out.println("---requestBody>>>" + requestBody);
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        try {
            // Encodes with Volley's parameter encoding, which defaults to UTF-8; if the encoding
            // is unsupported, null is returned and no body is sent.
            body = requestBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return body;
    }
}
