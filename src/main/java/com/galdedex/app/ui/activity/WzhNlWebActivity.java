/*
 * Shows one web page in a WebView with JavaScript enabled, taking the address and the title from
 * intent extras.
 */
package com.galdedex.app.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.utils.StringUtil;

/**
 * 网页：打开 extra "id" 中的地址，标题取 extra "title"，没有时用网页自己的标题
 */
public class WzhNlWebActivity extends MyBaseActivity<String> {

	@Override
	protected void init() {
		initContentView(R.layout.wzh_nl_web_layout);
		// A missing extra is still passed to setTitleText, as null.
		String title = getIntent().getStringExtra("title");
		setTitleText(title);
		WebView webView = (WebView) findViewById(R.id.nl_web_webview_id);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links and redirects stay in this view instead of opening the browser.
		webView.setWebViewClient(new WebViewClient());
		// The page's own title is applied only when no title extra was given, so a given title is
		// never replaced.
		if (StringUtil.isEmptyString(title)) {
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					setTitleText(title);
				}
			});
		}
		webView.loadUrl(getIntent().getStringExtra("id"));
	}
}
