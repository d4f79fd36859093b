/*
 * A pager tab title whose colour and size follow the scroll. As a tab is entered, it blends from
 * the normal to the selected colour and grows from minScale to full size. As it is left, it does
 * the reverse.
 */
package app.ui.selectday;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 缩放动画
 */
public class ScaleTransitionView extends ColorTransitionPagerTitleView {
    public float minScale = 0.75f;

    public ScaleTransitionView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        // The scale is linear in enterPercent. With minScale 0.75, 0 gives 0.75, 0.5 gives 0.875
        // and 1 gives full size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        // Mirrors onEnter: a leavePercent of 0 keeps full size, and 1 shrinks the title to
        // minScale.
        setScaleX(1.0f + ((minScale - 1.0f) * leavePercent));
        setScaleY(1.0f + ((minScale - 1.0f) * leavePercent));
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * Takes effect on the next onEnter or onLeave call.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
