/*
 * Shows LabourGoods items as expandable checklist rows. Every position reports view type 2, so
 * each row is a DayItemHolder bound with name, count and description, a marker for necessary
 * items, a selected state for status 1, and an arrow matching the expand flag. Tapping the row
 * toggles expansion in place and reports it; tapping the check icon only reports the selection.
 * sortGoods reorders the list in place by a derived key.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.DayItemHolder;
import app.ui.holder.PlaceholderHolder;
import app.ui.holder.SelectDayHolder;
import app.ui.holder.TextHolder;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.LabourGoods;

import java.util.Collections;
import java.util.List;

import app.util.UiUtils;

/**
 * 劳动品
 * 数据：
 * 2：劳动品数据
 */
public final class LabourGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据集
     */
    public final List<LabourGoods.Item> goods;

    /**
     * 点击事件监听
     */
    public LabourGoodsActionListener listener;

    /**
     * The list is held by reference, not copied, and sortGoods sorts it in place, so the caller
     * must pass a modifiable list.
     */
    public LabourGoodsAdapter(Context context, List<LabourGoods.Item> list) {
        this.goods = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabourGoods.Item item = this.goods.get(position);
        if (holder instanceof DayItemHolder) {
            DayItemHolder dayItemHolder = (DayItemHolder) holder;
            TextView textView = dayItemHolder.titleText;
            textView.setText(item.getName());
            TextView textView2 = dayItemHolder.subText;
            textView2.setText(item.getNum());
            TextView textView3 = dayItemHolder.valueText;
            textView3.setText(item.getDescription());
            // Only necessary == 1 shows iconTwo, and only status == 1 selects iconOne. Both are
            // set on every bind because holders are recycled.
            if (item.getNecessary() == 1) {
                UiUtils.showView(dayItemHolder.iconTwo);
            } else {
                UiUtils.hideView(dayItemHolder.iconTwo);
            }
            ImageView imageView = dayItemHolder.iconOne;
            imageView.setSelected(item.getStatus() == 1);
            // The expand flag lives on the item, not the holder, so a row keeps its expanded state
            // after scrolling away and being bound again.
            if (item.getExpand()) {
                dayItemHolder.iconThree.setImageResource(R.drawable.ic_goods_arrow_up);
                TextView textView6 = dayItemHolder.valueText;
                UiUtils.showView(textView6);
            } else {
                dayItemHolder.iconThree.setImageResource(R.drawable.ic_home_next);
                TextView textView7 = dayItemHolder.valueText;
                UiUtils.hideView(textView7);
            }
            // Both listeners are rebuilt on every bind with the current position and item,
            // replacing those from the holder's previous row.
            dayItemHolder.container.setOnClickListener(new LabourGoodsClickListener(0, position, this, item));
            dayItemHolder.iconOne.setOnClickListener(new LabourGoodsClickListener(1, position, this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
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
        return this.goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    /**
     * Sets a sort key on each item before sorting: start from priority, subtract 1000 when
     * necessary is 1, and add 10000 when status is 1. For example, priority 5 gives 5, a necessary
     * item -995, a done item 10005, and a necessary done item 9005.
     */
    public final void sortGoods() {
        for (LabourGoods.Item item : this.goods) {
            item.setSortPriority(item.getPriority());
            if (item.getNecessary() == 1) {
                item.setSortPriority(item.getSortPriority() - 1000);
            }
            if (item.getStatus() == 1) {
                item.setSortPriority(item.getSortPriority() + 10000);
            }
        }
        // The order comes from LabourGoods.Item's own comparison, which sees the keys set above.
        // Sorting can move any item, so the whole list is redrawn with notifyDataSetChanged rather
        // than with per-item updates.
        Collections.sort(this.goods);
        notifyDataSetChanged();
    }

    /**
     * 劳动品点击监听
     */
    public interface LabourGoodsActionListener {
        /**
         * expand is the value after the toggle, and the adapter has already refreshed the row when
         * this is called.
         */
        void onExpandChanged(LabourGoods.Item item, int position, boolean expand);

        /**
         * The adapter does not change the item's status on this tap, so iconOne changes only after
         * the status is updated and the row is bound again.
         */
        void onSelectChanged(LabourGoods.Item item, int position);
    }

    private final class LabourGoodsClickListener implements View.OnClickListener {
        private final Object item;
        private final int kind;
        private final Object owner;
        private final int position;

        public LabourGoodsClickListener(int kind, int position, Object owner, Object item) {
            this.kind = kind;
            this.position = position;
            this.owner = owner;
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            int kind = this.kind;
            if (kind == 0) {
                LabourGoods.Item item2 = (LabourGoods.Item) this.item;
                // The flag is flipped before notifyItemChanged, so the rebind sees the new state
                // and the listener receives that new value. position is the index captured at bind
                // time.
                item2.setExpand(!((LabourGoods.Item) this.item).getExpand());
                ((LabourGoodsAdapter) this.owner).notifyItemChanged(this.position);
                LabourGoodsActionListener labourGoodsActionListener = ((LabourGoodsAdapter) this.owner).listener;
                if (labourGoodsActionListener != null) {
                    labourGoodsActionListener.onExpandChanged((LabourGoods.Item) this.item, this.position, item2.getExpand());
                }
            } else if (kind == 1) {
                LabourGoodsActionListener labourGoodsActionListener2 = ((LabourGoodsAdapter) this.owner).listener;
                if (labourGoodsActionListener2 != null) {
                    labourGoodsActionListener2.onSelectChanged((LabourGoods.Item) this.item, this.position);
                }
            } else {
                // onBindViewHolder creates only kinds 0 and 1; any other kind throws a
                // NullPointerException.
                throw null;
            }
        }
    }
}
