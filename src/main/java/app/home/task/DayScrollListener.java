/*
 * Reports analytics event 9172 each time the user starts dragging the day strip, with referrer
 * page date and source 0.
 */
package app.home.task;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.pub.SHEvent;

/**
 * 日期卡片滑动监听
 *
 */
public class DayScrollListener extends RecyclerView.OnScrollListener {

    public final BabyHeaderView babyHeaderView;

    public  DayScrollListener(BabyHeaderView babyHeaderView) {
        this.babyHeaderView = babyHeaderView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only finger drags enter DRAGGING; programmatic smooth scrolls go to SETTLING and are not
        // reported.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            SHEvent.event("9172", BabyHeaderView.buryPoint(babyHeaderView, "date", "0"), "");
        }
    }
}
