/*
 * Binds a list of SelectDay entries into a RecyclerView of plain text rows, one per day. Each row
 * shows 待产 for a non-positive day; otherwise it shows the day count, with a calendar date added
 * when the cached or stored baby info says the baby is born. The selected entry is drawn larger,
 * bold and in a highlight colour. Tapping a row hands that entry to BabyHeaderView through the
 * DaySelectListener, which is cast to DayPanelCallbackAdapter, and records an SHEvent analytics
 * event.
 */
package app.home.adapter;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.babyinfo.BabyInfoUtils;
import app.login.listener.CoroutineUtils;
import app.home.task.BabyHeaderView;
import app.home.task.DayPanelCallbackAdapter;
import app.ui.holder.DayItemHolder;
import app.ui.holder.PlaceholderHolder;
import app.ui.holder.SelectDayHolder;
import app.ui.holder.TextHolder;

import com.google.gson.Gson;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.model.home.SelectDay;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.UiUtils;

/**
 * 日期选择数据
 */
public final class DaySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据集
     */
    public final List<SelectDay> days;

    /**
     * 点击监听
     */
    public DaySelectListener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it must be followed by
     * the usual notify calls before the RecyclerView shows them.
     */
    public DaySelectAdapter(List<SelectDay> list) {
        this.days = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is a TextHolder, because getItemViewType returns 0 for all positions and type
        // 0 creates a TextHolder in onCreateViewHolder.
        final SelectDay selectDay = this.days.get(position);
        if (holder instanceof TextHolder) {
            // A day of 0 or below gets the fixed label 待产 and skips the baby info lookup.
            if (selectDay.getDay() <= 0) {
                TextView textView = ((TextHolder) holder).text;
                textView.setText("待产");
            } else {
                // 优先使用缓存的宝宝信息，否则从本地保存的用户数据解析
                UserBabyInfo babyInfo = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
                if (babyInfo == null) {
                    // The stored user JSON is read only when nothing is cached. An empty string
                    // skips parsing, and a parse error is shown as a toast; in both cases a
                    // default UserBabyInfo is used, so isBabyBorned below never runs on null.
                    String userString = AppUtils.prefs.getString("user", "");
                    if (userString == null) {
                        throw new NullPointerException();
                    }
                    if (userString.length() > 0) {
                        try {
                            babyInfo = new Gson().fromJson(userString, UserBabyInfo.class);
                        } catch (Exception e) {
                            UiUtils.showToast(e.toString(), 0, 1);
                        }
                    }
                    if (babyInfo == null) {
                        babyInfo = new UserBabyInfo();
                    }
                }
                if (babyInfo.isBabyBorned()) {
                    int dayToBirthday2 = BabyInfoUtils.getDayToBirthday2();
                    // The shown date is today moved by this row's day minus getDayToBirthday2. For
                    // example, getDay() 10 and getDayToBirthday2 3 give the date 7 days from now,
                    // and a negative difference gives a past date.
                    int day = selectDay.getDay() - dayToBirthday2;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Multiplying by 24L turns the arithmetic into long, so large day offsets do
                    // not overflow int milliseconds. A result such as 03月05日 then loses only its
                    // leading month zero and becomes 3月05日.
                    String format = new SimpleDateFormat("MM月dd日").format(Long.valueOf((day * 24L * 60 * 60 * 1000) + currentTimeMillis));
                    if (format.startsWith("0")) {
                        format = format.substring(1);
                    }
                    TextView textView2 = ((TextHolder) holder).text;
                    textView2.setText(selectDay.getDay() + "天(" + format + ')');
                } else {
                    TextView textView3 = ((TextHolder) holder).text;
                    textView3.setText(selectDay.getDay() + "天");
                }
            }
            // Both branches set size, colour and bold together because holders are recycled;
            // leaving one out would let a reused row keep the previous row's styling.
            if (selectDay.getSelected()) {
                TextView textView4 = ((TextHolder) holder).text;
                textView4.setTextSize(14.0f);
                ((TextHolder) holder).text.setTextColor(UiUtils.getColor(R.color.home_bg_color));
                TextView textView5 = ((TextHolder) holder).text;
                TextPaint paint = textView5.getPaint();
                paint.setFakeBoldText(true);
            } else {
                TextView textView6 = ((TextHolder) holder).text;
                textView6.setTextSize(12.0f);
                ((TextHolder) holder).text.setTextColor(UiUtils.getColor(R.color.purple_333));
                TextView textView7 = ((TextHolder) holder).text;
                TextPaint paint2 = textView7.getPaint();
                paint2.setFakeBoldText(false);
            }
            ((TextHolder) holder).text.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener is read when the row is tapped, not when it is bound, so a
                    // listener assigned after binding still receives taps, and a null listener
                    // makes the tap do nothing.
                    DaySelectAdapter.DaySelectListener daySelectListener = DaySelectAdapter.this.listener;
                    if (daySelectListener != null) {
                        DayPanelCallbackAdapter dayPanelCallbackAdapter = (DayPanelCallbackAdapter) daySelectListener;
                        SelectDay selectDay2 = selectDay;
                        // selectDay is the final local captured at bind time, so the tap reports
                        // the entry that was bound to this holder.
                        BabyHeaderView.selectDayOf(dayPanelCallbackAdapter.owner, selectDay2);
                        SHEvent.event("9173", BabyHeaderView.buryPoint(dayPanelCallbackAdapter.owner, "date", "0"), "");
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 gives a TextHolder, 1 a SelectDayHolder, 2 a DayItemHolder on the goods layout,
        // and any other value a bare PlaceholderHolder view.
        if (viewType == 0) {
            View itemView = UiUtils.inflate(R.layout.item_empty, viewGroup, false, 2);
            return new TextHolder(itemView);
        } else if (viewType != 1) {
            return viewType != 2 ? new PlaceholderHolder(new View(viewGroup.getContext())) : new DayItemHolder(UiUtils.inflate(R.layout.item_general_goods, viewGroup, false, 2));
        } else {
            View itemView2 = UiUtils.inflate(R.layout.item_goods_select_day, viewGroup, false, 2);
            return new SelectDayHolder(itemView2);
        }
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 日期选择监听
     */
    public interface DaySelectListener {
    }
}
