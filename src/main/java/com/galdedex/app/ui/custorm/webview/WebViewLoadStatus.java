/*
 * No-op callbacks for page start, page finish and load progress, for subclasses to override as
 * needed.
 */
package com.galdedex.app.ui.custorm.webview;

/**
 * 加载wenview接口
 *
 */
public class WebViewLoadStatus {

    public void pageOnStart() {
    }

    public void pageOnFinish() {
    }

    /**页面加载进度监听(int progress) */
    public void pageOnLoadProgress(int progress) {
    }

}
