/*
 * Supplies a CommonNavigator with one FontTextView title per string in items, and draws no
 * indicator. Each title gets a TagClickHandler holding its index. On a tap, the handler calls this
 * adapter's listener field as it stands at that moment.
 */
package app.question.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.zenravan.yunyu.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * TagAdapter
 */
public final class TagAdapter extends CommonNavigatorAdapter {

    /**
     * Titles in tab order; getCount and getTitleView both read this list, so its size is the tab
     * count.
     */
    public List<String> items;
    public OnTagClickListener listener;

    public TagAdapter(List<String> list, OnTagClickListener listener) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
        // A null list is rejected with an exception; a null listener is stored as given.
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * One title per category, in list order: grown and bold while its page is shown, and a tap
     * reports its position to the listener.
     */
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The same context fills both constructor arguments; FontTextView's constructor uses only
        // the second one.
        FontTextView titleView = new FontTextView(context, context);
        titleView.setText(this.items.get(index));
        // Set in sp units, so the title scales with the user's font-size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.question_tab_normal));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.question_tab_selected));
        titleView.setOnClickListener(new TagClickHandler(this, index));
        return titleView;
    }

    /**
     * No line under the selected title.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /**
     * 代理扩展
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
