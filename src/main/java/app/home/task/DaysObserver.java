/*
 * Refreshes the home screen whenever the day's item list is emitted. It replaces
 * HomeFragment.homeItems, copies the view model's header bean and its day into the home adapter,
 * and redraws it. Once the view model reports loaded, it also moves the header's day-chip
 * selection to the chip for the current day count and scrolls to that chip. It then updates the
 * empty state and dismisses any open dialog. The emitted value must be a List of home items.
 */
package app.home.task;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.model.home.SelectDay;

import app.babyinfo.BabyInfoUtils;

import java.util.List;

public final class DaysObserver<T> implements androidx.lifecycle.Observer<T> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(T it) {
        int index;
        // Clearing before addAll makes each emission replace the rows instead of appending to
        // them.
        fragment.homeItems.clear();
        fragment.homeItems.addAll((List)it);
        fragment.homePageAdapter.headerBean = fragment.getViewModel().getHeaderBean();
        // Ticks and articles go to the day of the rows now shown: a pregnancy day's rows sit under
        // the day-0 chip, and a reload shows today's rows whatever chip was picked before.
        if (fragment.homePageAdapter.headerBean != null) {
            fragment.homePageAdapter.selectedDay = fragment.homePageAdapter.headerBean.day;
        }
        fragment.homePageAdapter.notifyDataSetChanged();
        if(fragment.getViewModel().getLoaded()) {
            // Negative counts become 0, so -40 selects the day-0 chip, while 35 selects the chip
            // whose getDay is 35.
            index = BabyInfoUtils.getDayToBirthday2();
            if(index <= 0) {
                index = 0;
            }

            BabyHeaderView headerView = fragment.homePageAdapter.headerView;
            if(headerView != null && !headerView.dayList.isEmpty()) {
                SelectDay selectDayItem = null;

                // Every chip is deselected first, so if no chip matches, none stays selected and
                // the day adapter is not redrawn; with duplicate days, the last match wins.
                for(int i = 0, dayCount = headerView.dayList.size(); i < dayCount; ++i) {
                    SelectDay day = headerView.dayList.get(i);
                    if(day != null) {
                        day.setSelected(false);
                        if(day.getDay() == index) {
                            selectDayItem = day;
                        }
                    }
                }

                if(selectDayItem != null) {
                    selectDayItem.setSelected(true);
                    RecyclerView.Adapter dayAdapter = headerView.dayAdapter;
                    if(dayAdapter != null) {
                        dayAdapter.notifyDataSetChanged();
                        // When suppressScroll is set, false is passed as scrollToDay's second
                        // argument for this one call only, because the flag is cleared right
                        // after.
                        headerView.scrollToDay(headerView.dayList.indexOf(selectDayItem), !headerView.suppressScroll);
                        headerView.suppressScroll = false;
                    }
                }
            }
        }
        fragment.updateEmptyState();

        android.app.Dialog dialog = fragment.dialog;
        if(dialog != null) {
            dialog.dismiss();
        }

    }

    public DaysObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
