/*
 * Shows a checklist of labour-goods items for one task, lets the user toggle each item's status,
 * and reports exposure and toggle events. onCreate reads the taskId and topTagName extras, picks
 * the page id and launches LabourListFetch on the TaskViewModel scope. bindBackButton subscribes
 * to the view model's LiveData, sets up the RecyclerView and adapter callbacks, and reports each
 * row once when it is first attached. viewModelLazy supplies the TaskViewModel, building shared
 * singletons and reusing any instance already in the ViewModelStore. The adapter, the progress
 * counting and the exposure checks all work on the view model's items list.
 */
package com.zenravan.yunyu.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.mainpage.AppSettings;
import app.data.mainpage.CallAwaiter;
import app.home.ColumnHolder;
import app.home.ColumnMarker;
import app.home.adapter.LabourGoodsAdapter;
import app.home.task.AdapterRefreshObserver;
import app.home.task.GoodsObserver;
import app.home.task.LabourListFetchKt;
import app.home.task.SetLabourStatusCoroutineKt;
import app.home.task.TaskViewModel;
import app.home.task.TaskViewModelFactory;
import app.login.listener.CoroutineUtils;
import app.ui.base.BaseActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.LabourGoods;

import app.util.UiUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import java.util.HashMap;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LabourGoodsActivity extends BaseActivity {

    /**
     * Created in bindBackButton; it is null until then.
     */
    public LabourGoodsAdapter adapter;
    public HashMap viewCache;

    /**
     * Runs once, on the first obtainViewModel call. It reads getViewModelStore, so it must run
     * only after the activity is attached to its Application.
     */
    public final kotlin.Lazy viewModelLazy = LazyKt.lazy(() -> {
        ComponentActivity activity = LabourGoodsActivity.this;
        // ColumnHolder.column is created on first need; the two singletons below use
        // double-checked locking.
        if (ColumnHolder.column == null)
        {
            ColumnHolder.column = new ColumnMarker();
        }
        ColumnMarker column = ColumnHolder.column;

        if (CallAwaiter.instance == null)
        {
            synchronized (CallAwaiter.class)
            {
                if (CallAwaiter.instance == null)
                {
                    CallAwaiter.instance = new CallAwaiter();
                }
            }
        }
        CallAwaiter callAwaiter = CallAwaiter.instance;

        if (AppSettings.instance == null)
        {
            synchronized (AppSettings.class)
            {
                if (AppSettings.instance == null)
                {
                    // The first creation wires AppSettings to the column and the call awaiter;
                    // later runs reuse the existing instance and ignore these arguments.
                    AppSettings.instance = new AppSettings(column, callAwaiter, null);
                }
            }
        }
        AppSettings settings = AppSettings.instance;

        TaskViewModelFactory factory = new TaskViewModelFactory(settings);
        // 按 ViewModelProvider 的默认 key 从 store 中取出或创建 TaskViewModel
        ViewModelStore store = activity.getViewModelStore();
        // getCanonicalName returns null for local and anonymous classes, which therefore cannot be
        // keyed.
        String canonicalName = TaskViewModel.class.getCanonicalName();
        if (canonicalName == null)
        {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the same key that ViewModelProvider.get(Class) uses, so an instance stored by
        // that route is found here, and the reverse.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.get(key);
        // An existing TaskViewModel survives configuration changes and is reused; the factory gets
        // onRequery only if it implements OnRequeryFactory.
        if (TaskViewModel.class.isInstance(viewModel))
        {
            if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory)
            {
                ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
            }
        }
        else
        {
            viewModel = factory.create(TaskViewModel.class);
            // put clears any entry the new instance replaces.
            store.put(key, viewModel);
        }
        return (TaskViewModel) viewModel;
    });

    /**
     * Builds the event payload; for example, item 12 with success false gives a prep-itemId of 12
     * and a status of "failure". A put failure is swallowed and whatever was added so far is
     * returned.
     */
    public static final String buildStatusJson(LabourGoodsActivity activity, int prepItemId, boolean success) {
        JSONObject json = new JSONObject();
        String status = success ? "success" : "failure";
        try {
            json.put("prep-itemId", prepItemId);
            json.put("status", status);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * 用于更新进度条
     */
    public static final void updateProgress(LabourGoodsActivity activity) {
        // Counts items whose status is 1 as done. For example, 5 items with two at status 1 show
        // "2", "/5" and a bar at 2 of 5.
        int totalSteps = activity.obtainViewModel().items.size();
        int completedSteps = 0;
        for (LabourGoods.Item steps : activity.obtainViewModel().items) {
            if (steps.getStatus() == 1) {
                completedSteps++;
            }
        }

        // None of these three lookups is null-checked, so the layout must contain all three views.
        TextView completedStepsTextView = (TextView) activity.getCachedView(R.id.tv_prepared_num);
        completedStepsTextView.setText(String.valueOf(completedSteps));

        TextView totalStepsTextView = (TextView) activity.getCachedView(R.id.tv_total_num);
        totalStepsTextView.setText("/" + totalSteps);

        ProgressBar progressBar = (ProgressBar) activity.getCachedView(R.id.pb_prepared_num);
        progressBar.setMax(totalSteps);
        progressBar.setProgress(completedSteps);
    }

    @Override
    public void bindBackButton()
    {
        super.bindBackButton();


        // The observers are tied to this activity's lifecycle, so they stop receiving updates once
        // it is destroyed.
        this.obtainViewModel().goodsData.observe(this, new GoodsObserver<>(this));
        this.obtainViewModel().loadingData.observe(this, new AdapterRefreshObserver<>(this));
        this.obtainViewModel().messageData.observe(this, UiUtils::showToast);

        // All three settings apply to the same cached layout: load-more and pull-to-refresh are
        // turned off, and only the overscroll drag effect stays on.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.alg_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }

        refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.alg_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
        }

        refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.alg_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnableOverScrollDrag(true);
        }

        // The adapter is built from obtainViewModel().items, the same list that updateProgress
        // counts and the attach listener indexes into.
        this.adapter = new LabourGoodsAdapter(this, this.obtainViewModel().items);
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_labour_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_labour_goods);
        recyclerView.setAdapter(this.adapter);
        ((RecyclerView) this.getCachedView(R.id.recycler_labour_goods)).setHasFixedSize(true);
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_labour_goods);
        // With no item animator, status changes redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        // Adapter callbacks: expanding or collapsing a row sends an event, and selecting a row
        // toggles the item's status through the view model.
        this.adapter.listener = new LabourGoodsAdapter.LabourGoodsActionListener() {
            @Override
            public void onExpandChanged(LabourGoods.Item item, int position, boolean expanded)
            {
                String event;
                // The event code depends only on the new expanded state; the item and position are
                // not sent.
                if (expanded) {
                    event = "9176";
                } else {
                    event = "9177";
                }

                SHEvent.event(event, LabourGoodsActivity.getBuryPoint(LabourGoodsActivity.this), "");
            }

            @Override
            public void onSelectChanged(LabourGoods.Item item, int position)
            {
                // Status 1 flips to 2, and any other value flips to 1 (for example, 0 goes to 1).
                // This matches updateProgress, which counts 1 as done.
                int targetStatus;
                if (item.getStatus() == 1) {
                    targetStatus = 2;
                } else {
                    targetStatus = 1;
                }

                TaskViewModel viewModel = LabourGoodsActivity.getViewModel(LabourGoodsActivity.this);
                final TaskViewModel.TaskViewModelListener listener = new TaskViewModel.TaskViewModelListener() {
                    @Override
                    public void onSuccess() {
                        String event;
                        String string;
                        BuryPointBean beanSuccess;
                        // The event code follows the requested status, 2 or 1; both branches pass
                        // true because this is the success path.
                        if (targetStatus == 2) {
                            beanSuccess = LabourGoodsActivity.getBuryPoint(LabourGoodsActivity.this);
                            string = LabourGoodsActivity.buildStatusJson(LabourGoodsActivity.this, item.getId(), true);
                            event = "9179";
                        } else {
                            beanSuccess = LabourGoodsActivity.getBuryPoint(LabourGoodsActivity.this);
                            string = LabourGoodsActivity.buildStatusJson(LabourGoodsActivity.this, item.getId(), true);
                            event = "9178";
                        }
                        SHEvent.event(event, beanSuccess, string);
                    }

                    @Override
                    public void onFailure() {
                        String event;
                        BuryPointBean beanFailure;
                        String string;
                        // Mirrors onSuccess with the same event codes, but with a failure status
                        // in the payload.
                        if (targetStatus == 2) {
                            beanFailure = LabourGoodsActivity.getBuryPoint(LabourGoodsActivity.this);
                            string = LabourGoodsActivity.buildStatusJson(LabourGoodsActivity.this, item.getId(), false);
                            event = "9179";
                        } else {
                            beanFailure = LabourGoodsActivity.getBuryPoint(LabourGoodsActivity.this);
                            string = LabourGoodsActivity.buildStatusJson(LabourGoodsActivity.this, item.getId(), false);
                            event = "9178";
                        }

                        SHEvent.event(event, beanFailure, string);
                    }
                };
                // The update runs as a coroutine in the view model's scope, so it is cancelled
                // when the view model is cleared; the coroutine is handed the target status and
                // the listener above.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SetLabourStatusCoroutineKt.setLabourStatusCoroutine(viewModel, item, targetStatus, listener, cont));
            }
        };

        RecyclerView attachRecyclerView = (RecyclerView) this.getCachedView(R.id.recycler_labour_goods);
        if (attachRecyclerView != null) {
            // Exposure tracking: each time a row view is attached, its item is reported once, with
            // isRecord as the flag.
            attachRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view)
                {
                    RecyclerView recycler = (RecyclerView) LabourGoodsActivity.this.getCachedView(R.id.recycler_labour_goods);
                    Integer childPosition;
                    if (recycler != null) {
                        // getChildAdapterPosition returns -1 for a view with no adapter position,
                        // and the range check below skips it.
                        childPosition = recycler.getChildAdapterPosition(view);
                    } else {
                        childPosition = null;
                    }
                    if (childPosition == null) {
                        throw new NullPointerException();
                    }

                    int adapterPosition = childPosition;
                    // Skips positions outside the items list; for example, with 5 items both -1
                    // and 5 are skipped.
                    if (adapterPosition > -1 && adapterPosition < LabourGoodsActivity.this.obtainViewModel().items.size()) {
                        LabourGoodsActivity activity = LabourGoodsActivity.this;
                        LabourGoods.Item item = activity.obtainViewModel().items.get(adapterPosition);
                        // The reported index is 1-based, so adapter position 0 is sent as "1".
                        int itemIndex = adapterPosition + 1;

                        Boolean recorded;
                        if (item != null) {
                            recorded = item.isRecord();
                        } else {
                            recorded = null;
                        }
                        if (recorded == null) {
                            throw new NullPointerException();
                        }

                        // 每个条目只上报一次曝光
                        if (!recorded) {
                            // The flag is set before reporting, so when a row is attached again
                            // after scrolling, nothing more is sent.
                            item.setRecord(true);
                            // The page info carries the item id and name; the two trailing fields
                            // are left empty.
                            PageInfoBean pageInfo = new PageInfoBean(String.valueOf(item.getId()), item.getName(), "", "");
                            String index = String.valueOf(itemIndex);
                            SHEvent.ev(pageInfo, BuryUtils.getBury(activity.pageId, "feed", index, activity.pvId));
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view)
                {
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2131427362);
        // taskId defaults to 0 when the extra is missing.
        int taskId = this.getIntent().getIntExtra("taskId", 0);
        String topTagName = this.getIntent().getStringExtra("topTagName");
        Boolean isBaby;
        if (topTagName != null) {
            // A case-insensitive match on 宝宝 selects the baby page id. topTagName must be present,
            // or the null check below throws.
            isBaby = StringsKt.contains(topTagName, "宝宝", true);
        } else {
            isBaby = null;
        }

        if (isBaby == null) {
            throw new NullPointerException();
        }
        // pageId becomes checklist-baby or checklist-mother and is later passed to each exposure
        // report.
        pageId = (isBaby.booleanValue() ? "checklist-baby" : "checklist-mother");
        TextView tagView = (TextView) this.getCachedView(R.id.tv_top_tag_name);
        tagView.setText(topTagName);
        TaskViewModel viewModel = this.obtainViewModel();
        // Loading runs in the view model's scope, so it is tied to the view model rather than to
        // this activity's lifecycle.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> LabourListFetchKt.LabourListFetch(viewModel, taskId, cont));
    }

    /**
     * Returns BaseActivity's pageBuryPoint, which every event on this screen uses.
     */
    public static final BuryPointBean getBuryPoint(LabourGoodsActivity activity) {
        return activity.pageBuryPoint;
    }

    public static final TaskViewModel getViewModel(LabourGoodsActivity activity) {
        return activity.obtainViewModel();
    }

    /**
     * Lazy cache: findViewById runs for an id until it returns a non-null view, which is then kept
     * in viewCache.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Every access goes through viewModelLazy, so all callers share one TaskViewModel.
     */
    public final TaskViewModel obtainViewModel()
    {
        return (TaskViewModel) this.viewModelLazy.getValue();
    }

}
