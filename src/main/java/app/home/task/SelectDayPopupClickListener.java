/*
 * Opens a new day-picker popup below the header's expand layout on each click, filling a
 * six-column grid with the header's dayList and recording event 9176. The popup gets a
 * PopupCallbackImpl for the header, and the adapter's selections go to a DaySelectListener bound
 * to that popup.
 */
package app.home.task;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.home.SelectDay;

import app.ui.selectday.DaySelectListener;
import app.ui.selectday.SelectDayAdapter;
import app.ui.selectday.SelectDayPopup;

import java.util.List;

public class SelectDayPopupClickListener implements View.OnClickListener {
    public final BabyHeaderView owner;

    public SelectDayPopupClickListener(BabyHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 展开选择下拉
        SelectDayPopup selectDayPopup = new SelectDayPopup(owner.hostActivity, new PopupCallbackImpl(owner));
        // 设置Adapter
        List<SelectDay> list = owner.dayList;
        // A null dayList fails fast with a NullPointerException naming list.
        if (list == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
        SelectDayAdapter adapter = new SelectDayAdapter(selectDayPopup.activity, list);
        RecyclerView recyclerView = selectDayPopup.recyclerView;
        // The popup's recycler view must already exist; otherwise an uninitialized-property error
        // naming recycler_popup_select_day is thrown and no popup is shown.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(selectDayPopup.activity, 6));
            selectDayPopup.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The listener is attached before the popup is shown, so any selection the user makes
            // reaches it.
            adapter.listener = new DaySelectListener(selectDayPopup);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("recycler_popup_select_day");
            throw null;
        }
        selectDayPopup.showAsDropDown(owner.expandLayout, 0, 0);

        SHEvent.event("9176", BabyHeaderView.buryPoint(owner, "date", "0"), "");
    }
}
