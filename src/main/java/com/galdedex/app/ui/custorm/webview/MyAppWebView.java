package com.galdedex.app.ui.custorm.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyAppWebView extends WebView {

	public MyAppWebView(Context context) {
		super(context);
	}

	public MyAppWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows a string of HTML; image paths must already be absolute.
	 */
	public void loadTextToHtml(String html) {
		// A null base URL leaves relative paths in the HTML nothing to resolve against, which is
		// why image paths must already be absolute.
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}
}
