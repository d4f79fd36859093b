/*
 * A WebChromeClient whose only override passes progress changes straight to the base class.
 */
package com.zenravan.yunyu.module.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
