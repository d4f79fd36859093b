/*
 * Handles a tap on a day in the picker popup. It passes the chosen day to the baby header reached
 * through the popup's callback, reports an analytics event, and then closes the popup.
 */
package app.ui.selectday;

import android.view.View;

import app.home.task.BabyHeaderView;
import app.home.task.PopupCallbackImpl;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.home.SelectDay;

/**
 * 日期选择监听
 */
public final class DaySelectListener implements SelectDayAdapter.OnDaySelectListener {
    public final SelectDayPopup popup;

    public DaySelectListener(SelectDayPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onSelect(View view, SelectDay selectDay) {
        SelectDayPopup.SelectDayCallback selectDayCallback = this.popup.callback;
        if (selectDayCallback != null) {
            // The callback must be a PopupCallbackImpl, or this cast throws. With no callback,
            // nothing is updated or reported, but the popup still closes.
            PopupCallbackImpl popupCallbackImpl = (PopupCallbackImpl) selectDayCallback;
            BabyHeaderView.selectDayOf(popupCallbackImpl.babyHeader, selectDay);
            SHEvent.event("9174", BabyHeaderView.buryPoint(popupCallbackImpl.babyHeader, "date", "0"), "");
        }
        this.popup.dismiss();
    }
}
