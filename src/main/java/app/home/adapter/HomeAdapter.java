/*
 * Builds the home screen list from HomeItemBean rows, choosing each row's layout from the bean's
 * viewType. Type 1 is the shared baby header, 2 a group heading, 3 a sub-title, 4 and 5 task rows,
 * 6 a loading row, and any other value an empty row. The adapter creates one BabyHeaderView and
 * forwards its title, avatar and day-scroll callbacks to the HomeItemListener, while a selected
 * day is only stored. Group and task taps go through HomeItemClickListener, whose kind decides
 * between onTaskClick and onTaskSelect.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.task.BabyHeaderView;
import app.ui.base.BaseActivity;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.home.HomeHeaderMessageBean;
import com.zenravan.yunyu.model.home.HomeItemBean;

import java.util.List;

import app.util.UiUtils;

/**
 * 数据：
 * 1：头部
 * 2：分组
 * 3：标题
 * 4：任务
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据集
     */
    public List<? extends HomeItemBean> items;

    /**
     * 头部
     */
    public BabyHeaderView headerView;

    /**
     * 头部数据
     */
    public HomeHeaderMessageBean headerBean;

    /**
     * 当前天
     */
    public int selectedDay;

    /**
     * 监听
     */
    public HomeItemListener listener;

    /**
     * pageId and pvId are passed on only to the BabyHeaderView. The header is created once here
     * and reused for every header row, so the callbacks installed below last as long as the
     * adapter.
     */
    public HomeAdapter(String pageId, String pvId, BaseActivity baseActivity, List<? extends HomeItemBean> list, HomeItemListener homeItemListener) {
        this.items = list;
        this.listener = homeItemListener;
        this.headerView = new BabyHeaderView(baseActivity, pageId, pvId);
        this.headerView.setListener(new BabyHeaderView.HeaderListener() {
            @Override
            public void onTitleClick() {
                // Each forwarding callback reads listener at call time and does nothing when it is
                // null, so the listener can be replaced or cleared after construction.
                HomeItemListener homeItemListener2 = HomeAdapter.this.listener;
                if (homeItemListener2 != null) {
                    homeItemListener2.onBottomClick();
                }
            }

            @Override
            public void onDaySelected(int day) {
                // Only stored here. Binding in this adapter does not read selectedDay.
                HomeAdapter.this.selectedDay = day;
            }

            @Override
            public void onDayScrolled(int day) {
                HomeItemListener homeItemListener2 = HomeAdapter.this.listener;
                if (homeItemListener2 != null) {
                    homeItemListener2.onDayChanged(day);
                }
            }

            @Override
            public void onAvatarClick() {
                HomeItemListener homeItemListener2 = HomeAdapter.this.listener;
                if (homeItemListener2 != null) {
                    homeItemListener2.onTopClick();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is fetched before the holder type is checked, even for the header, so position
        // must be a valid index into items for every holder type.
        HomeItemBean homeItemBean = this.items.get(position);
        if (holder instanceof HeaderViewHolder) {
            // The header ignores the row's bean and binds whatever headerBean holds at that
            // moment. To refresh the header, set headerBean and rebind that row; bindHeader
            // receives a null headerBean if it was never assigned.
            this.headerView.bindHeader(this.headerBean);
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.titleView.setText(homeItemBean.name);
            // Only groups named exactly 妈妈专区 or 宝宝专区 show the arrow and forward taps as
            // onTaskClick; every other group hides the arrow with GONE (8).
            if (!"妈妈专区".equals(homeItemBean.name) && !"宝宝专区".equals(homeItemBean.name)) {
                groupViewHolder.arrowView.setVisibility(8);
                // A no-op listener replaces the old one, because a recycled holder may still carry
                // the click listener of an earlier 专区 row.
                groupViewHolder.rootView.setOnClickListener(NoOpClickListener.INSTANCE);
            } else {
                groupViewHolder.arrowView.setVisibility(0);
                groupViewHolder.rootView.setOnClickListener(new HomeItemClickListener(0, position, this, homeItemBean));
            }
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(homeItemBean.name);
        } else if (holder instanceof TaskViewHolder) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            // The row body and the check button get different kinds, 1 and 2. A tap on the button
            // reaches onTaskSelect, and a tap elsewhere reaches onTaskClick; both listeners
            // capture the position at bind time.
            taskViewHolder.rootView.setOnClickListener(new HomeItemClickListener(1, position, this, homeItemBean));
            taskViewHolder.selectButton.setOnClickListener(new HomeItemClickListener(2, position, this, homeItemBean));
            boolean z = true;
            // skipType 3 rows take their title and done state from the labour fields, and all
            // other rows from the task fields. In both cases only a status of exactly 1 marks the
            // button selected, so 0, 2 or any other value leaves it unselected.
            if (homeItemBean.skipType == 3) {
                taskViewHolder.titleView.setText(homeItemBean.labourName);
                ImageView imageView = taskViewHolder.selectButton;
                if (homeItemBean.labourStatus != 1) {
                    z = false;
                }
                imageView.setSelected(z);
            } else {
                taskViewHolder.titleView.setText(homeItemBean.taskName);
                ImageView imageView2 = taskViewHolder.selectButton;
                if (homeItemBean.taskStatus != 1) {
                    z = false;
                }
                imageView2.setSelected(z);
            }
            // Only types 4 and 5 create a TaskViewHolder, so this check splits them. Type 5 gets
            // the no-mom background and an INVISIBLE (4) divider that still takes up space; type 4
            // gets the mom background colour and a VISIBLE (0) divider.
            if (homeItemBean.viewType != 4) {
                RelativeLayout relativeLayout3 = taskViewHolder.rootView;
                relativeLayout3.setBackgroundResource(R.drawable.bg_home_task_no_mom);
                taskViewHolder.dividerView.setVisibility(4);
                return;
            }
            RelativeLayout relativeLayout4 = taskViewHolder.rootView;
            relativeLayout4.setBackgroundResource(R.color.home_task_mom_bg);
            taskViewHolder.dividerView.setVisibility(0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 4 and 5 inflate the same task layout and differ only in the styling set during
        // binding. Type 6 shows the loading layout, and every unlisted type, including 0, uses the
        // empty layout.
        if (viewType != 1) {
            if (viewType == 2) {
                View itemView = UiUtils.inflate(R.layout.item_home_parting_line, viewGroup, false, 2);
                return new GroupViewHolder(itemView);
            } else if (viewType == 3) {
                View itemView2 = UiUtils.inflate(R.layout.item_home_sub_line, viewGroup, false, 2);
                return new TitleViewHolder(itemView2);
            } else if (viewType == 4) {
                View itemView3 = UiUtils.inflate(R.layout.item_home_task_line, viewGroup, false, 2);
                return new TaskViewHolder(itemView3);
            } else if (viewType == 5) {
                View itemView4 = UiUtils.inflate(R.layout.item_home_task_line, viewGroup, false, 2);
                return new TaskViewHolder(itemView4);
            } else if (viewType != 6) {
                View itemView5 = UiUtils.inflate(R.layout.item_pregtask_empty, viewGroup, false, 2);
                return new EmptyViewHolder(itemView5);
            } else {
                View itemView6 = UiUtils.inflate(R.layout.item_pregtask_loaddata, viewGroup, false, 2);
                return new EmptyViewHolder(itemView6);
            }
        } else {
            BabyHeaderView babyHeaderView = this.headerView;
            // Every header holder wraps the same BabyHeaderView instance, and a view can have only
            // one parent at a time, so items should hold at most one viewType 1 row.
            viewHolder = new HeaderViewHolder(babyHeaderView);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own viewType is used as the RecyclerView type, which keeps onCreateViewHolder
        // and onBindViewHolder in agreement about which holder each row gets.
        return this.items.get(position).viewType;
    }

    /**
     * 首行数据
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 任务分组数据
     */
    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        /**
         * 最外部容器
         */
        public RelativeLayout rootView;

        /**
         * 标题
         */
        public TextView titleView;

        /**
         * 箭头
         */
        public ImageView arrowView;

        /**
         * Each findViewById result is cast directly, so item_home_parting_line must contain these
         * ids with these view classes, or construction throws.
         */
        public GroupViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ihpl_root_view);
            this.rootView = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ihpl_title);
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ihpl_tip);
            TextView textView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.ihpl_task_count);
            TextView textView2 = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.ihpl_to_right);
            this.arrowView = (ImageView) findViewById5;
        }
    }

    /**
     * 任务次标题
     */
    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * 标题
         */
        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ihsl_title);
            this.titleView = (TextView) findViewById;
        }
    }

    /**
     * 任务
     */
    public final class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * 最外部容器
         */
        public RelativeLayout rootView;

        /**
         * 完成选择按钮
         */
        public ImageView selectButton;

        /**
         * 标题
         */
        public TextView titleView;

        /**
         * 分割线
         */
        public View dividerView;

        /**
         * The casts require item_home_task_line to provide a RelativeLayout root, an ImageView
         * button and a TextView title under these ids; the divider can be any View.
         */
        public TaskViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ihtl_root_view);
            this.rootView = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.ihtl_select_btn);
            this.selectButton = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.ihtl_title);
            this.titleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.ihtl_divider);
            this.dividerView = findViewById4;
        }
    }

    /**
     * 空数据
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A shared listener with no state, used to overwrite the click handler of a recycled group
     * row.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();

        @Override
        public final void onClick(View view) {
        }
    }

    /**
     * Receives all home list events: onTopClick from the header avatar, onBottomClick from the
     * header title, onDayChanged from day scrolling, onTaskClick from group and task row taps, and
     * onTaskSelect from the task check button.
     */
    public interface HomeItemListener {
        void onBottomClick();

        void onDayChanged(int day);

        void onTaskClick(int position, HomeItemBean homeItemBean);

        void onTaskSelect(int position, HomeItemBean homeItemBean);

        void onTopClick();
    }

    /**
     * One listener class serves several click targets. kind picks the callback, while owner and
     * bean are stored as Object and cast back to HomeAdapter and HomeItemBean on each click.
     */
    private final class HomeItemClickListener implements View.OnClickListener {
        private final Object bean;
        private final int kind;
        private final Object owner;
        private final int position;

        public HomeItemClickListener(int kind, int position, Object owner, Object bean) {
            this.kind = kind;
            this.position = position;
            this.owner = owner;
            this.bean = bean;
        }

        @Override
        public final void onClick(View view) {
            int kind = this.kind;
            // Kinds 0 and 1 both end in onTaskClick, so the receiver can tell a group tap from a
            // task tap only by the bean it gets. Kind 2 goes to onTaskSelect, and any other kind
            // throws a NullPointerException.
            if (kind != 0) {
                if (kind != 1) {
                    if (kind == 2) {
                        HomeItemListener homeItemListener = ((HomeAdapter) this.owner).listener;
                        if (homeItemListener != null) {
                            homeItemListener.onTaskSelect(this.position, (HomeItemBean) this.bean);
                        }
                    } else {
                        throw null;
                    }
                    return;
                }
                HomeItemListener homeItemListener2 = ((HomeAdapter) this.owner).listener;
                if (homeItemListener2 != null) {
                    homeItemListener2.onTaskClick(this.position, (HomeItemBean) this.bean);
                }
            } else {
                HomeItemListener homeItemListener3 = ((HomeAdapter) this.owner).listener;
                if (homeItemListener3 != null) {
                    homeItemListener3.onTaskClick(this.position, (HomeItemBean) this.bean);
                }
            }
        }
    }
}
