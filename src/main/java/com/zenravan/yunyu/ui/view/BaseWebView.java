/*
 * Sets up a WebView once, at construction, with JavaScript, DOM storage, file access, geolocation,
 * page fitting to the screen width and no zoom, and adds an app tag to its user agent. It also
 * passes each scroll change on to one optional listener.
 */
package com.zenravan.yunyu.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

	public BaseWebView(Context context, AttributeSet attrs) {
		// 低于Android 6.0时使用新的配置上下文创建WebView
		super(Build.VERSION.SDK_INT < 23 ? context.createConfigurationContext(new Configuration()) : context, attrs);

		setClickable(true);

		WebSettings settings = getSettings();

		// 允许执行js代码
		settings.setJavaScriptEnabled(true);
		// 允许js能自动打开窗口。
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportMultipleWindows(false);
		// 允许访问本地文件。
		settings.setAllowFileAccess(true);
		// 排版适应屏幕。
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 缩小内容以适应屏幕宽度。
		settings.setLoadWithOverviewMode(true);
		// 不支持页面缩放。
		settings.setSupportZoom(false);
		// 不显示缩放控件。
		settings.setBuiltInZoomControls(false);
		// 支持viewport。
		settings.setUseWideViewPort(true);
		// 设置是否使用缓存。
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 启用DOM存储。
		settings.setDomStorageEnabled(true);
		// 定位权限
		settings.setGeolocationEnabled(true);
		// 设置插件的使用。
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		//修改User-Agent
		String us = settings.getUserAgentString();
		// The tag is appended only when the current agent string lacks it, so it never appears
		// twice.
		if (!us.contains("DEMOAPP/")) {
			settings.setUserAgentString(us + " DEMOAPP/0.3.2");
		}

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// In compatibility mode the WebView applies its own rules to HTTP content requested by an
		// HTTPS page, instead of blocking all of it or allowing all of it.
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	}

	public interface OnScrollChangeListener {
		void onScrolled(int x, int y, int oldX, int oldY);
	}

	public OnScrollChangeListener scrollChangeListener;

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Super runs first, so the view scrolls normally whether or not a listener is set.
		if (scrollChangeListener == null)
			return;

		this.getContentHeight();
		this.getScale();
		this.getHeight();
		this.getScrollY();
		scrollChangeListener.onScrolled(l, t, oldl, oldt);
	}

	/**
	 * Replaces any earlier listener, and passing null stops the callbacks.
	 */
	public void setOnScrollChangeListener(OnScrollChangeListener l) {
		this.scrollChangeListener = l;
	}

}
