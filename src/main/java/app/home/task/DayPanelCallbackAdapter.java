/*
 * Keeps a reference to the BabyHeaderView it was created for, to serve as a
 * DaySelectAdapter.DaySelectListener for that header.
 */
package app.home.task;

import app.home.adapter.DaySelectAdapter;

/**
 * 日期面板回调
 */
public class DayPanelCallbackAdapter implements DaySelectAdapter.DaySelectListener {
    public final BabyHeaderView owner;

    public DayPanelCallbackAdapter(BabyHeaderView babyHeaderView) {
        owner = babyHeaderView;
    }
}
