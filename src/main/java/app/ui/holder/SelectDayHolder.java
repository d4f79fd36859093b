/*
 * Holds the single text view of a row built by SelectDayAdapter, found once by id so that each
 * rebind sets its label and selected state without a fresh search.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.R;

/**
 * 首页选择日期Item
 */
public final class SelectDayHolder extends RecyclerView.ViewHolder {
    public final TextView dayText;

    public SelectDayHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_text);
        this.dayText = (TextView) findViewById;
    }
}
