/*
 * Keeps the guide screen's controls in step with the ViewPager. When a page is selected, the last
 * page shows the go-next button and hides the skip button, and every other page does the reverse.
 * For pages 0 to 2 it also stores a 1-based position in the activity and highlights that page's
 * indicator dot. All views come from the activity's getCachedView, and a null view is skipped.
 */
package app.guide.pager;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.guide.GuideActivity;

/**
 * 页面监听器
 */
public final class GuidePageListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The last index is size() - 1, so with three page resources that is position 2; an empty
        // list gives -1, which no position matches.
        if (position == activity.pageResIds.size() - 1) {
            TextView btn = (TextView) activity.getCachedView(R.id.guide_go_next);
            if (btn != null) btn.setVisibility(View.VISIBLE);
            TextView skipBtn = (TextView) activity.getCachedView(R.id.guide_skip_btn);
            if (skipBtn != null) skipBtn.setVisibility(View.GONE);
        } else {
            TextView btn = (TextView) activity.getCachedView(R.id.guide_go_next);
            if (btn != null) btn.setVisibility(View.GONE);
            TextView skipBtn = (TextView) activity.getCachedView(R.id.guide_skip_btn);
            if (skipBtn != null) skipBtn.setVisibility(View.VISIBLE);
        }

        // resetIndicators runs before one dot gets the selected background. For example, position
        // 1 sets currentPosition to 2 and highlights guide_point_1, while positions above 2 change
        // neither.
        switch (position) {
            case 0:
                activity.currentPosition = 1;
                activity.resetIndicators();
                View p0 = activity.getCachedView(R.id.guide_point_0);
                if (p0 != null) p0.setBackgroundResource(2131165409);
                break;
            case 1:
                activity.currentPosition = 2;
                activity.resetIndicators();
                View p1 = activity.getCachedView(R.id.guide_point_1);
                if (p1 != null) p1.setBackgroundResource(2131165409);
                break;
            case 2:
                activity.currentPosition = 3;
                activity.resetIndicators();
                View p2 = activity.getCachedView(R.id.guide_point_2);
                if (p2 != null) p2.setBackgroundResource(2131165409);
                break;
        }
    }
}
