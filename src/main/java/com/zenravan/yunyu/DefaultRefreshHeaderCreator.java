/*
 * Supplies the header SmartRefreshLayout builds by default: a MaterialHeader whose spinner uses
 * the toolbar colour, with the content set to move along with the header while it is pulled.
 */
package com.zenravan.yunyu;

import android.content.Context;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.core.content.ContextCompat;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 创建默认刷新组件
 */
public final class DefaultRefreshHeaderCreator implements com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {

    public static final DefaultRefreshHeaderCreator INSTANCE = new DefaultRefreshHeaderCreator();

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // The cast assumes every layout passed in is a SmartRefreshLayout; any other RefreshLayout
        // implementation would throw ClassCastException here.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) layout;
        refreshLayout.setEnableHeaderTranslationContent(true);
        MaterialHeader header = new MaterialHeader(context);

        int[] colors = new int[]{R.color.toolbar_color, R.color.toolbar_color, R.color.toolbar_color};
        Context context1 = header.getContext();
        int[] colorArray = new int[3];

        // Resolves each colour resource to an ARGB int, because setColorSchemeColors takes colour
        // values, not resource ids.
        for (int i = 0; i < 3; i++) {
            colorArray[i] = ContextCompat.getColor(context1, colors[i]);
        }
        header.setColorSchemeColors(colorArray);

        return header;
    }
}
