/*
 * Default setup applied to each SmartRefreshLayout: turns on load-more, and keeps it on even when
 * the list content is too short to fill the screen.
 */
package com.zenravan.yunyu;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 初始化
 */
public final class DefaultRefreshInitializer implements com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer {

    public static final DefaultRefreshInitializer INSTANCE = new DefaultRefreshInitializer();

    @Override
    public final void initialize(Context context, RefreshLayout layout) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) layout;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }
}
