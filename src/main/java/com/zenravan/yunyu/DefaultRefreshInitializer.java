package com.zenravan.yunyu;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.j.a.a.b.a.b;
import d.j.a.a.b.a.f;
import d.j.a.a.b.c.d_2;
import d.j.a.a.b.f.a;

/**
 * 初始化
 */
public final class DefaultRefreshInitializer implements d_2 {

    public static final DefaultRefreshInitializer INSTANCE = new DefaultRefreshInitializer();

    /**
     * The layout is cast to SmartRefreshLayout, so any other type throws ClassCastException. The
     * footer step is skipped when no footer exists.
     */
    @Override
    public final void a(Context context, f layout) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) layout;
        refreshLayout.v(true);
        refreshLayout.T = true;
        b footer = refreshLayout.z0;
        if (footer != null) {
            ((a) (footer)).i.c = true;
        }
    }
}
