package com.zenravan.yunyu;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.j.a.a.a.a;
import d.j.a.a.b.a.d_2;
import d.j.a.a.b.a.f;
import d.j.a.a.b.c.c;

/**
 * 创建默认刷新组件
 */
public final class DefaultRefreshHeaderCreator implements c {

    public static final DefaultRefreshHeaderCreator INSTANCE = new DefaultRefreshHeaderCreator();

    /**
     * A new header is built on every call. The cast throws ClassCastException for a layout that is
     * not a SmartRefreshLayout.
     */
    @Override
    public d_2 a(Context context, f layout) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) layout;
        refreshLayout.F = true;
        refreshLayout.d0 = true;
        a header = new a(context);

        // All three entries are the same colour resource. Each is resolved to a colour value
        // through the header's own context.
        int[] colors = new int[]{R.color.toolbar_color, R.color.toolbar_color, R.color.toolbar_color};
        Context context1 = header.getContext();
        int[] colorArray = new int[3];

        for (int i = 0; i < 3; i++) {
            colorArray[i] = l.h.b.a.b(context1, colors[i]);
        }
        header.g.b.i = colorArray;
        header.g.b.a(0);

        return header;
    }
}
