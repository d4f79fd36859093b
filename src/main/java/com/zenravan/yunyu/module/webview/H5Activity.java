/*
 * Displays a web page in a BaseWebView. launch packs a url, a title and a spmB value into an
 * Intent. onCreate configures the WebSettings, installs webViewClient and chromeClient, loads the
 * url, shows the title, takes pageId from spmB and sets up the state view on the container. The
 * loadSucceeded flag is shared: a main-frame error in webViewClient clears it, onPageFinished uses
 * it to hide stateView or show the retry state, and onNetworkRestored sets it again before
 * reloading.
 */
package com.zenravan.yunyu.module.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.ui.view.BaseWebView;

import app.result.ResultCallbackActivity;
import app.ui.base.BaseActivity;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * H5界面
 */
public final class H5Activity extends BaseActivity {

    /**
     * Starts the activity with the three values as extras. Any of them may be null, which the
     * reader then gets back as null.
     */
    static final public void launch(ResultCallbackActivity activity,
                                    String url, String title, String spmB) {

        if (activity == null) {
            // With a null argument, checkNotNullParameter throws a NullPointerException naming
            // "activity". The next throw is never reached.
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        Intent intent = new Intent(activity, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("spmB", spmB);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427360);
        // Looked up as BaseWebView but used through the plain WebView API.
        WebView webView = (BaseWebView) findCachedViewById(R.id.web);
        Intrinsics.checkExpressionValueIsNotNull(webView, "web");
        WebSettings settings = webView.getSettings();
        if (settings == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are turned on so the loaded pages can run scripts and use
        // localStorage.
        settings.setJavaScriptEnabled(true);
        File filesDir = getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(filesDir, "filesDir");
        settings.setGeolocationDatabasePath(filesDir.getPath());
        // 2 is WebSettings.LOAD_NO_CACHE, so resources are fetched from the network instead of the
        // cache.
        settings.setCacheMode(2);
        settings.setBuiltInZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(false);
        ((BaseWebView) findCachedViewById(R.id.web)).refreshDrawableState();

        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        // https pages load no http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        WebView webView2 = (BaseWebView) findCachedViewById(R.id.web);
        Intrinsics.checkExpressionValueIsNotNull(webView2, "web");
        WebSettings settings2 = webView2.getSettings();
        if (settings2 != null) {
            settings2.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        WebView webView3 = (BaseWebView) findCachedViewById(R.id.web);
        Intrinsics.checkExpressionValueIsNotNull(webView3, "web");
        // Both clients are installed before loadUrl, so the first load already reports its errors
        // and its finish to them.
        webView3.setWebViewClient(this.webViewClient);
        WebView webView4 = (BaseWebView) findCachedViewById(R.id.web);
        Intrinsics.checkExpressionValueIsNotNull(webView4, "web");
        webView4.setWebChromeClient(this.chromeClient);
        String stringExtra = getIntent().getStringExtra("url");
        String stringExtra2 = getIntent().getStringExtra("title");
        // pageId is null when launch was called with a null spmB.
        this.pageId = getIntent().getStringExtra("spmB");

        WebView webView5 = (BaseWebView) findCachedViewById(R.id.web);
        if (webView5 != null) {
            webView5.loadUrl(stringExtra);
        }
        TextView textView = (TextView) findCachedViewById(R.id.tv_title_info);
        if (textView != null) {
            textView.setText(stringExtra2);
        }

        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.rl_web_container);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rl_web_container");
        // The container goes to initStateView. onPageFinished later hides stateView or calls
        // showRetry.
        initStateView(relativeLayout);
    }

    @Override
    public void onNetworkRestored() {
        // loadSucceeded is true while no load error has been seen. It is set back to true before the
        // reload so the finished page hides stateView.
        this.loadSucceeded = true;
        ((BaseWebView) this.findCachedViewById(R.id.web)).reload();
        // Records the reload under this page's bury point.
        SHEvent.event("9171", pageBuryPoint, "");
    }

    /**
     * Forwards progress changes to the base class and adds nothing else.
     */
    public final WebChromeClient chromeClient = new ProgressChromeClient();
    /**
     * Reads and writes the activity's loadSucceeded field, so the error callback and the finish
     * callback stay in step.
     */
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Calling super keeps WebViewClient's default handling of SSL errors, which cancels
            // the request.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onPageFinished(WebView p0, String p1) {
            // True means no error was seen, so the state view is hidden. False means
            // onReceivedError fired for the page itself, so the retry state is shown.
            if (loadSucceeded) {
                if (stateView != null) {
                    stateView.setVisibility(View.GONE);
                }
            } else {
                showRetry();
            }
        }

        @Override
        public void onPageStarted(WebView p0, String p1, Bitmap p2) {

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only the page's own load counts; a failed image or script leaves the page shown.
            if (webResourceRequest.isForMainFrame()) loadSucceeded = false;
        }
    };

    /**
     * Starts true, so a first load without errors hides stateView.
     */
    public boolean loadSucceeded = true;

    public HashMap viewCache;

    /**
     * Same lazy cache: the map is created on the first call, and findViewById runs again for any
     * id whose stored value is null.
     */
    public View findCachedViewById(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
