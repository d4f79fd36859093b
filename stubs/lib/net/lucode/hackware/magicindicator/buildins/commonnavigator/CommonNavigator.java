// Stand-in for MagicIndicator's CommonNavigator (the library is not served): a row of the adapter's titles, scrolled when they do not fit, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private int leftPadding;
    private int rightPadding;
    /** true: the titles share the width equally; false: each title is as wide as its text and the row scrolls. */
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Views are built only in onAttachToMagicIndicator, so an adapter, padding or mode set later
     * shows nothing until the navigator is set again. The library's CommonNavigator rebuilds its
     * titles when an adapter is set on an attached navigator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        scrollView = null;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        if (adjustMode) {
            addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    /** Between page position and the next one: position leaves and the next enters by positionOffset; the rest are left. */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            // leftToRight is always true, whichever way the pager moves. The library passes the
            // actual direction.
            if (i == position + 1) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, i == position ? positionOffset : 1f, true);
            }
        }
    }

    /** Marks position selected and the others not, shows them settled there and scrolls the row to centre it. */
    @Override
    public void onPageSelected(int position) {
        int count = titleContainer == null ? 0 : titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        onPageScrolled(position, 0f, 0);
        if (scrollView != null && position >= 0 && position < count) {
            View title = titleContainer.getChildAt(position);
            scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
        }
    }
}
