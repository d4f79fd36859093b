/*
 * Feeds a RecyclerView a flat list of problem entries, where each entry's type field picks the row
 * kind: a section title, a clickable problem row or a spacer. onCreateViewHolder inflates one
 * layout per type, and onBindViewHolder fills it from the entry at the same position. dataList
 * must therefore stay in step with the change notifications given to the view. Taps on a problem
 * row go to OnProblemClickListener with the row's position and its entry.
 */
package app.question.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.question.QuestionResponse;

import java.util.List;

import app.util.UiUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 问题列表
 */

public final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 问题列表
     */
    public List<? extends QuestionResponse.DataBean.CommonProblemsBean.ProblemsBean> dataList;

    /**
     * OnProblemClickListener
     */
    public OnProblemClickListener listener;

    /**
     * OnProblemClickListener
     */
    public interface OnProblemClickListener {

        /**
         * 被点击时回调
         *
         * @param position item
         * @param problem  QuestionResponse.DataBean.CommonProblemsBean.ProblemsBean
         */
        void onProblemClick(int position, QuestionResponse.DataBean.CommonProblemsBean.ProblemsBean problem);
    }

    /**
     * 共用头部 section
     */
    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头部
         */
        public TextView titleView;

        public SectionViewHolder(final View view) {
            super(view);
            View findViewById = view.findViewById(R.id.qc_section_layout);
            // Fails with an exception at holder creation if the inflated layout has no view with
            // this id, instead of failing later on a null dereference.
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.qc_section_layout)");
            LinearLayout layout = (LinearLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.qc_section_title);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.qc_section_title)");
            // titleView is the only view that binding touches for a section row.
            this.titleView = (TextView) findViewById2;
        }
    }

    /**
     * 共用内容 item
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * layout
         */
        public LinearLayout layout;
        /**
         * 问题
         */
        public TextView messageView;
        /**
         * 索引
         */
        public TextView indexView;

        public ItemViewHolder(View view) {
            super(view);
            // Each lookup is checked, so a layout missing qc_item_layout, qc_item_message or
            // qc_item_index fails here at creation rather than during binding.
            View findViewById = view.findViewById(R.id.qc_item_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.qc_item_layout)");
            this.layout = (LinearLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.qc_item_message);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.qc_item_message)");
            this.messageView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.qc_item_index);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.qc_item_index)");
            this.indexView = (TextView) findViewById3;
        }
    }

    /**
     * 共用尾部间隔 space
     */
    public final class SpaceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Spacer rows hold no views, and onBindViewHolder leaves them untouched.
         */
        public SpaceViewHolder(View view) {
            super(view);
        }
    }

    public QuestionAdapter(List<? extends QuestionResponse.DataBean.CommonProblemsBean.ProblemsBean> dataList, OnProblemClickListener listener) {
        // A null list is rejected with an exception; the listener is stored without any check.
        if (dataList == null) {
            Intrinsics.checkNotNullParameter(null, "dataList");
            throw null;
        }
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There is one row per entry, titles and spacers included, so every adapter position
        // indexes straight into dataList.
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type decides the layout chosen in onCreateViewHolder: 1 is a section title, 2 is a problem item
        // and any other value is a spacer.
        return this.dataList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        // Each holder class built here is matched by instanceof in onBindViewHolder, so a new row
        // kind needs a branch in both methods.
        if (viewType == 1) {
            View inflateView = UiUtils.inflate(R.layout.item_question_catalog_title, parent, false, 2);
            return new SectionViewHolder(inflateView);
        } else if (viewType != 2) {
            View inflateView = UiUtils.inflate(R.layout.item_question_catalog_space, parent, false, 2);
            return new SpaceViewHolder(inflateView);
        } else {
            View inflateView = UiUtils.inflate(R.layout.item_question_catalog_item, parent, false, 2);
            return new ItemViewHolder(inflateView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // Binding dispatches on the holder class, not on getItemViewType; a SpaceViewHolder
        // matches neither branch and gets no data.
        if (viewHolder instanceof SectionViewHolder) {
            SectionViewHolder holderSection = (SectionViewHolder) viewHolder;
            holderSection.titleView.setText(this.dataList.get(position).gropName);
            return;
        }
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holderItem = (ItemViewHolder) viewHolder;
            // Each rebind of a recycled holder replaces its click listener. The new one captures
            // this bind's position and reads dataList only when the tap happens.
            holderItem.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    listener.onProblemClick(position, dataList.get(position));
                }
            });
            holderItem.messageView.setText(this.dataList.get(position).title);
            // index is the number shown in the row, not the adapter position: for example index 2
            // is drawn in question_catalog_index_sp, while index 4 gets
            // question_catalog_index_default.
            int index = dataList.get(position).index;
            holderItem.indexView.setText(String.valueOf(index));
            if (index == 1 || index == 2 || index == 3) {
                holderItem.indexView.setTextColor(UiUtils.getColor(R.color.question_catalog_index_sp));
            } else {
                holderItem.indexView.setTextColor(UiUtils.getColor(R.color.question_catalog_index_default));
            }
        }
    }
}
