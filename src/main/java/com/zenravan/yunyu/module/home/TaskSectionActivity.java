/*
 * Shows one task section: a list of tasks with a prepared-of-total progress bar, loaded for the
 * taskId passed in the launching intent. onCreate sets up the RecyclerView and TaskAdapter over
 * the tasks list, derives pageId from the title extra, and launches getTaskSectionCoroutine in the
 * view model's scope. bindBackButton registers LiveData observers for task count, finished count,
 * sections and error messages on this activity's lifecycle. The view model is created lazily, on
 * the first getViewModel call, through the activity's ViewModelStore. The static helpers take the
 * activity as an argument and give other classes access to its views, counters and analytics data.
 */
package com.zenravan.yunyu.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.CommonTaskBean;

import app.home.ColumnHolder;
import app.home.ColumnMarker;
import app.home.task.GetTaskSectionCoroutineKt;
import app.home.task.TaskSectionViewModelFactory;
import app.home.task.TaskActionHandler;
import app.home.task.TaskAttachListener;
import app.home.task.TaskListObserver;
import app.home.task.TaskSectionViewModel;
import app.home.adapter.TaskAdapter;
import app.login.listener.CoroutineUtils;
import app.data.mainpage.AppSettings;
import app.data.mainpage.CallAwaiter;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.util.UiUtils;
import unnamed.TaskProgressObserver;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TaskSectionActivity extends BaseActivity {
    /**
     * Lazily created map from view id to the View found for it; see _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Supplies the TaskSectionViewModel; ViewModelInitializer builds it on the first getValue, and
     * the same instance is returned afterwards.
     */
    public final Lazy viewModelLazy;
    /**
     * Created empty in the constructor and handed to TaskAdapter in onCreate.
     */
    public List<CommonTaskBean> tasks;
    public TaskAdapter adapter;
    /**
     * Both counters default to 0 and are read by updateProgress.
     */
    public int preparedCount;
    public int totalCount;

    /**
     * Builds the status payload for a knowledge item: for i = 42 and z = true it returns
     * {"knowledgeId":42,"status":"success"}, and z = false gives "failure". A null activity throws
     * NullPointerException.
     */
    public static final String buildStatusJson(TaskSectionActivity taskSectionActivity, int i, boolean z) {
        if (taskSectionActivity == null) {
            throw null;
        }
        JSONObject jSONObject = new JSONObject();
        String str2 = z ? "success" : "failure";
        try {
            jSONObject.put("knowledgeId", i);
            jSONObject.put("status", str2);
        } catch (Exception e2) {
        }
        String jSONObject2 = jSONObject.toString();
        Intrinsics.checkExpressionValueIsNotNull(jSONObject2, "jsonObject.toString()");
        return jSONObject2;
    }

    public static final BuryPointBean buildBuryPoint(final TaskSectionActivity taskSectionActivity, final String blockId, final String positionId) {
        // Uses pageId, which onCreate sets to "baby" or "mother"; called before that, it
        // carries whatever the base class holds.
        return BuryUtils.getBury(taskSectionActivity.pageId, blockId, positionId, taskSectionActivity.pvId);
    }

    /**
     * Copies the counters into the views. With preparedCount 3 and totalCount 10, the labels read
     * "3" and "/10" and the bar gets max 10 and progress 3. setMax runs before setProgress, so the
     * progress is clamped against the new maximum rather than the old one.
     */
    public static final void updateProgress(final TaskSectionActivity taskSectionActivity) {
        TextView textView = (TextView)taskSectionActivity._$_findCachedViewById(R.id.tv_prepared_num);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_prepared_num");
        textView.setText(String.valueOf(taskSectionActivity.preparedCount));
        TextView textView2 = (TextView)taskSectionActivity._$_findCachedViewById(R.id.tv_total_num);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_total_num");
        textView2.setText("/" + taskSectionActivity.totalCount);
        ProgressBar progressBar = (ProgressBar)taskSectionActivity._$_findCachedViewById(R.id.pb_prepared_num);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_prepared_num");
        progressBar.setMax(taskSectionActivity.totalCount);
        ProgressBar progressBar2 = (ProgressBar)taskSectionActivity._$_findCachedViewById(R.id.pb_prepared_num);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pb_prepared_num");
        progressBar2.setProgress(taskSectionActivity.preparedCount);
    }

    /**
     * Registers the four LiveData observers with this activity as lifecycle owner, so updates
     * arrive only while it is at least started and stop when it is destroyed. The two
     * TaskProgressObserver instances differ only in their first argument; error messages go
     * straight to UiUtils.showToast.
     */
    @Override
    public void bindBackButton() {
        super.bindBackButton();
        getViewModel().getTaskCount().observe(this, new TaskProgressObserver<>(0, this));
        getViewModel().getFinishedCount().observe(this, new TaskProgressObserver<>(1, this));
        getViewModel().getSections().observe(this, new TaskListObserver<>(this));
        getViewModel().getErrorMessage().observe(this, UiUtils::showToast);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_section);
        // The refresh layout is used only for over-scroll bounce, with load-more and
        // pull-to-refresh both turned off. Each lookup is null-checked, so a layout without these
        // ids is skipped rather than crashing.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)_$_findCachedViewById(R.id.ars_refresh_layout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout)_$_findCachedViewById(R.id.ars_refresh_layout);
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setEnableRefresh(false);
        }
        SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout)_$_findCachedViewById(R.id.ars_refresh_layout);
        if (smartRefreshLayout3 != null) {
            smartRefreshLayout3.setEnableOverScrollDrag(true);
        }
        RecyclerView recyclerView = (RecyclerView)_$_findCachedViewById(R.id.ats_recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        // The adapter is created over the same tasks list reference, with a TaskActionHandler
        // bound to this activity.
        this.adapter = new TaskAdapter(this.tasks, new TaskActionHandler(this));
        RecyclerView recyclerView2 = (RecyclerView)_$_findCachedViewById(R.id.ats_recycler_view);
        if (recyclerView2 != null) {
            recyclerView2.addOnChildAttachStateChangeListener(new TaskAttachListener(this));
        }
        RecyclerView recyclerView3 = (RecyclerView)_$_findCachedViewById(R.id.ats_recycler_view);
        if (recyclerView3 != null) {
            recyclerView3.setAdapter(this.adapter);
        }
        // A missing taskId extra gives 0, which is still passed to the loading coroutine.
        int id = this.getIntent().getIntExtra("taskId", 0);
        String stringExtra = this.getIntent().getStringExtra("title");
        Boolean isBaby;
        if (stringExtra != null) {
            // Matching ignores case. A title containing 宝宝 anywhere selects the "baby" page id;
            // any other title selects "mother".
            isBaby = StringsKt.contains(stringExtra, "宝宝", true);
        }
        else {
            isBaby = null;
        }
        final Boolean b = isBaby;
        // A missing title throws NullPointerException here, before pageId and the title view
        // are set.
        if(b == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.pageId = b ? "baby":"mother";
        TextView textView = (TextView)_$_findCachedViewById(R.id.tv_task_section_name);
        if (textView != null) {
            textView.setText(stringExtra);
        }
        final TaskSectionViewModel viewModel = this.getViewModel();
        if(viewModel == null) {
            throw null;
        }
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when the activity is recreated.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> GetTaskSectionCoroutineKt.getTaskSectionCoroutine(viewModel, id, cont));
    }

    public TaskSectionActivity() {
        // Creates the view model through the activity's store, like a default ViewModelProvider
        final class ViewModelInitializer extends Lambda<TaskSectionViewModel> implements Function0<TaskSectionViewModel> {
            public ViewModelInitializer() {
                super(0);
            }

            @Override
            public TaskSectionViewModel invoke() {
                ComponentActivity activity = TaskSectionActivity.this;
                // CallAwaiter, ColumnMarker and AppSettings are process-wide instances held in
                // static fields. Each is created on first use and reused by every later activity
                // instance, so AppSettings keeps the client and data source it was first built
                // with.
                if (CallAwaiter.instance == null) {
                    CallAwaiter.instance = new CallAwaiter();
                }
                CallAwaiter client = CallAwaiter.instance;
                if (client == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (ColumnHolder.column == null) {
                    // Double-checked creation: the second check inside the lock keeps two threads
                    // from both creating a ColumnMarker.
                    synchronized (ColumnHolder.class) {
                        if (ColumnHolder.column == null) {
                            ColumnHolder.column = new ColumnMarker();
                        }
                    }
                }
                ColumnMarker localDataSource = ColumnHolder.column;
                if (localDataSource == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (AppSettings.instance == null) {
                    synchronized (AppSettings.class) {
                        if (AppSettings.instance == null) {
                            AppSettings.instance = new AppSettings(localDataSource, client, null);
                        }
                    }
                }
                AppSettings repository = AppSettings.instance;
                if (repository == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                TaskSectionViewModelFactory factory = new TaskSectionViewModelFactory(repository);
                // Mirrors ViewModelProvider.get. The key matches the library's default key for
                // this class, so an instance already in the store, for example after a
                // configuration change, is reused. Only a missing or mismatched entry is replaced
                // by a new one from the factory.
                ViewModelStore store = activity.getViewModelStore();
                String canonicalName = TaskSectionViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<TaskSectionViewModel> modelClass = TaskSectionViewModel.class;
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                ViewModel viewModel = store.get(key);
                if (modelClass.isInstance(viewModel)) {
                    // An OnRequeryFactory gets to act on the reused instance; a factory of another
                    // type is left untouched.
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                    }
                } else {
                    viewModel = factory.create(TaskSectionViewModel.class);
                    store.put(key, viewModel);
                }
                return (TaskSectionViewModel) viewModel;
            }
        }
        // lazy defers the whole creation chain until the first getViewModel call.
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
        this.tasks = new ArrayList<>();
    }

    public static final TaskSectionViewModel viewModelOf(final TaskSectionActivity taskSectionActivity) {
        return taskSectionActivity.getViewModel();
    }

    /**
     * Looks up each id once with findViewById and keeps the result. A null result is stored too,
     * but the next call looks it up again, because a null entry counts as a miss.
     */
    public View _$_findCachedViewById(final int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public final TaskSectionViewModel getViewModel() {
        return (TaskSectionViewModel) this.viewModelLazy.getValue();
    }
}
