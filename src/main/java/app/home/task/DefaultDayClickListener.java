/*
 * Selects the first chip in the header's day list on click and records event 9175 with a date tag.
 */
package app.home.task;

import android.view.View;

import com.sohu.shdataanalysis.pub.SHEvent;

public class DefaultDayClickListener implements View.OnClickListener {
    public final BabyHeaderView owner;

    public DefaultDayClickListener(BabyHeaderView babyHeaderView) {
        owner = babyHeaderView;
    }

    @Override
    public void onClick(View view) {
        // 选中第一天
        owner.selectDay(owner.dayList.get(0));
        SHEvent.event("9175", BabyHeaderView.buryPoint(owner, "date", "0"), "");
    }
}
