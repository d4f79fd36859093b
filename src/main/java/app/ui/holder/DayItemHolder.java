/*
 * Caches seven child views of a list row (three icons, three text views and a container) so that
 * binding code can set them through fields instead of searching the view tree each time the row is
 * reused.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.R;

/**
 * Item样式
 */
public final class DayItemHolder extends RecyclerView.ViewHolder {
    public final ImageView iconOne;
    public final ImageView iconThree;
    public final ImageView iconTwo;
    public final LinearLayout container;
    public final TextView subText;
    public final TextView titleText;
    public final TextView valueText;

    public DayItemHolder(View view) {
        super(view);
        // Each lookup runs once per holder, when it is created. An id missing from the inflated
        // layout leaves its field null. A view of another type under that id throws
        // ClassCastException at the cast.
        View findViewById = view.findViewById(R.id.iv_icon_one);
        this.iconOne = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_icon_two);
        this.iconTwo = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_icon_three);
        this.iconThree = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_title);
        this.titleText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_sub_title);
        this.subText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tv_value);
        this.valueText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.ll_container);
        this.container = (LinearLayout) findViewById7;
    }
}
