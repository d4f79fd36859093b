/*
 * Watches cards entering and leaving the day strip and hides the header's born buttons while
 * today's entry is on screen. Today's entry is the one whose day equals getDayToBirthday2 clamped
 * to at least 0. Attaching it hides both buttons, and detaching it lets updateBabyVisibility show
 * the one that matches the baby's state.
 */
package app.home.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.model.home.SelectDay;

import java.util.List;

import app.babyinfo.BabyInfoUtils;

public class DayAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final BabyHeaderView babyHeaderView;

    public DayAttachListener(BabyHeaderView babyHeaderView) {
        this.babyHeaderView = babyHeaderView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        int position = babyHeaderView.dayRecycler.getChildAdapterPosition(view);
        List<SelectDay> dayList = babyHeaderView.dayAdapter.days;
        // NO_POSITION (-1) and positions past the adapter's list are skipped; these can occur
        // while the data set is changing.
        if (position <= -1 || position >= dayList.size()) return;
        SelectDay day = dayList.get(position);

        int currentDay = BabyInfoUtils.getDayToBirthday2();
        int saveDay = currentDay <= 0 ? 0 : currentDay;
        if (day.getDay() == saveDay) {
            BabyHeaderView.updateBabyVisibility(babyHeaderView, false);
        }
    }


    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int position = babyHeaderView.dayRecycler.getChildAdapterPosition(view);
        List<SelectDay> dayList = babyHeaderView.dayAdapter.days;
        if (position <= -1 || position >= dayList.size()) return;
        SelectDay day = dayList.get(position);

        int currentDay = BabyInfoUtils.getDayToBirthday2();

        int saveDay = currentDay <= 0 ? 0 : currentDay;
        if (day.getDay() == saveDay) {
            BabyHeaderView.updateBabyVisibility(babyHeaderView, true);
        }
    }
}
