/*
 * Binds a list of day entries to rows of a single text view. Each row is labelled with its day
 * count and marked if selected, and taps are forwarded to a listener that may be set at any time.
 */
package app.ui.selectday;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.SelectDayHolder;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.home.SelectDay;

import java.util.List;

import app.util.UiUtils;

/**
 * 首页选择日期适配器
 */
public final class SelectDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read when a row is tapped, not when it is bound, so assigning it after binding still takes
     * effect; while it is null, taps are ignored.
     */
    public OnDaySelectListener listener;
    /**
     * Kept by reference, so getItemCount and binding both read the caller's list directly.
     */
    public final List<SelectDay> days;

    public SelectDayAdapter(Context context, List<SelectDay> list) {
        this.days = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectDay selectDay = days.get(position);
        if (holder instanceof SelectDayHolder) {
            TextView textView;
            // A day of zero or below shows the fixed 待产 label instead of a count. For example, 0
            // or -3 give 待产, while 12 gives 12天.
            if (selectDay.getDay() <= 0) {
                textView = ((SelectDayHolder) holder).dayText;
                textView.setText("待产");
            } else {
                textView = ((SelectDayHolder) holder).dayText;
                textView.setText(selectDay.getDay() + "天");
            }

            TextView textView2 = ((SelectDayHolder) holder).dayText;
            textView2.setSelected(selectDay.getSelected());
            // A fresh listener is set on every bind and captures this row's entry, so a recycled
            // row reports the entry it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OnDaySelectListener onDaySelectListener = SelectDayAdapter.this.listener;
                    if (onDaySelectListener != null) {
                        onDaySelectListener.onSelect(view, selectDay);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        return new SelectDayHolder(UiUtils.inflate(R.layout.holder_select_day, parent, false, 2));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public interface OnDaySelectListener {
        void onSelect(View view, SelectDay selectDay);
    }
}
