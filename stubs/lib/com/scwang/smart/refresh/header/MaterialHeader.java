// Stand-in for SmartRefreshLayout's MaterialHeader: every served build of it
// (io.github.scwang90:refresh-header-material 2.x) is made for the old support library, which this
// AndroidX build lacks. A spinner in the header, tinted with the first colour of the scheme.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context, null, 0);
        float density = context.getResources().getDisplayMetrics().density;
        progress = new ProgressBar(context);
        LayoutParams params = new LayoutParams((int) (40 * density), (int) (40 * density));
        params.addRule(CENTER_IN_PARENT);
        addView(progress, params);
        setMinimumHeight((int) (60 * density));
    }

    /**
     * Only the first colour tints the spinner. SmartRefreshLayout's MaterialHeader cycles its
     * spinner through all the colours given.
     */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        return this;
    }
}
