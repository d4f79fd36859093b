/*
 * Drives a RecyclerView of task rows from a list of CommonTaskBean, where each bean's viewType
 * picks the row layout and holder and binding fills that holder from the same bean. Section titles
 * get a text-only holder. Task entries (types 2 and 3) share one layout and holder, and both the
 * whole row and its select icon report clicks to the TaskActionListener. Type 4 or any other value
 * gets a holder that is never filled. The list and listener are public fields read at every count,
 * type lookup and bind, so a caller that changes the list must notify the adapter itself.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import com.zenravan.yunyu.model.CommonTaskBean;

import java.util.List;

public final class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read directly by getItemCount, getItemViewType and onBindViewHolder, and positions index
     * straight into it with no bounds handling.
     */
    public List<? extends CommonTaskBean> dataList;
    /**
     * Receives row and select-icon clicks and is called with no null check, so it must be set
     * before any item row is clicked.
     */
    public TaskAdapter.TaskActionListener listener;

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own viewType is returned unchanged, so it must hold one of the codes handled
        // in onCreateViewHolder: 1 for a title, 2 or 3 for a task item, 4 for empty, and anything
        // else for the fallback layout.
        return this.dataList.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent fails at once with a NullPointerException naming the parameter.
        if(parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        } else {
            RecyclerView.ViewHolder viewHolder;
            switch(viewType) {
                case 1:
                    viewHolder = new TaskAdapter.TitleViewHolder(UiUtils.inflate(2131427420, parent, false, 2));
                    break;
                // Types 2 and 3 inflate the same layout and differ only in the background and
                // divider that binding sets.
                case 2:
                    viewHolder = new TaskAdapter.ItemViewHolder(UiUtils.inflate(2131427418, parent, false, 2));
                    break;
                case 3:
                    viewHolder = new TaskAdapter.ItemViewHolder(UiUtils.inflate(2131427418, parent, false, 2));
                    break;
                case 4:
                    viewHolder = new TaskAdapter.EmptyViewHolder(UiUtils.inflate(2131427419, parent, false, 2));
                    break;
                // Unknown view types still get a view, inflated from a separate layout, and
                // nothing is bound to it.
                default:
                    viewHolder = new TaskAdapter.EmptyViewHolder(UiUtils.inflate(2131427390, parent, false, 2));
            }

            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        } else {
            final CommonTaskBean bean = this.dataList.get(position);
            // Dispatch is on the holder's class, not the view type, so empty and fallback holders
            // fall through and stay as inflated.
            if(holder instanceof TaskAdapter.TitleViewHolder) {
                ((TaskAdapter.TitleViewHolder)holder).titleView.setText((CharSequence)bean.taskName);
            } else if(holder instanceof TaskAdapter.ItemViewHolder) {
                TaskAdapter.ItemViewHolder itemHolder = (TaskAdapter.ItemViewHolder)holder;
                // Clicks report the position and bean captured at this bind, and both listeners
                // are replaced on every rebind, so a recycled row never reports its earlier item.
                itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskAdapter.this.listener.onTaskClick(position, bean);
                    }
                });

                itemHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskAdapter.this.listener.onTaskSelect(position, bean);
                    }
                });

                itemHolder.nameView.setText((CharSequence)bean.taskName);
                // Only taskStatus 1 shows the icon as selected, and any other status clears it, so
                // a recycled row never keeps a previous selection.
                itemHolder.selectButton.setSelected(bean.taskStatus == 1);
                // Type 2 rows get one background with the divider VISIBLE (0), while every other
                // item row (type 3) gets another background and an INVISIBLE (4) divider, which
                // still takes up its space.
                if(bean.viewType != 2) {
                    itemHolder.rootLayout.setBackgroundResource(2131165397);
                    itemHolder.dividerView.setVisibility(4);
                } else {
                    itemHolder.rootLayout.setBackgroundResource(2131034353);
                    itemHolder.dividerView.setVisibility(0);
                }
            }

        }
    }

    /**
     * A null list fails fast, but the listener is stored unchecked.
     */
    public TaskAdapter(List<? extends CommonTaskBean> dataList, TaskAdapter.TaskActionListener listener) {
        super();
        if(dataList == null) {
            Intrinsics.checkNotNullParameter(null, "dataList");
            throw null;
        } else {
            this.dataList = dataList;
            this.listener = listener;
        }
    }

    /**
     * Row clicks call onTaskClick and select-icon clicks call onTaskSelect, both with the bound
     * position and bean.
     */
    public interface TaskActionListener {
        void onTaskClick(int position, CommonTaskBean bean);

        void onTaskSelect(int position, CommonTaskBean bean);
    }

    /**
     * Holder for type 4 and unknown types, which looks up no children.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView selectButton;
        public TextView nameView;
        public View dividerView;

        /**
         * Each lookup fails immediately if the inflated item layout lacks that child, with a
         * message naming the view id, so the layout and this holder must keep these ids in step.
         */
        public ItemViewHolder(View view) {
            super(view);
            View child = view.findViewById(2131230944);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.itsi_root_view)");
            this.rootLayout = (RelativeLayout)child;
            child = view.findViewById(2131230941);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.itsi_btn)");
            this.selectButton = (ImageView)child;
            child = view.findViewById(2131230943);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.itsi_name)");
            this.nameView = (TextView)child;
            child = view.findViewById(2131230942);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.itsi_divider)");
            this.dividerView = child;
        }
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        /**
         * Only the title text view is kept, but the root lookup still requires that view to exist
         * and to be a LinearLayout.
         */
        public TitleViewHolder(View view) {
            super(view);
            View child = view.findViewById(2131230939);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.its_root_view)");
            LinearLayout rootLayout = (LinearLayout)child;
            child = view.findViewById(2131230940);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.its_title)");
            this.titleView = (TextView)child;
        }
    }
}
