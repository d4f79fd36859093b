/*
 * Handles the two actions on task cards in a task section screen. A select toggles the task
 * through a coroutine in the section view model's scope. Its callbacks refresh the card, adjust
 * the activity's preparedCount and progress, and log event 9178 or 9179 with a success flag. A
 * click opens the task URL in the web page screen. When that screen returns a task status, the
 * handler applies it to the bean, the card, the count and the progress.
 */
package app.home.task;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.CommonTaskBean;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.home.TaskSectionActivity;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import app.home.adapter.TaskAdapter;
import app.login.listener.CoroutineUtils;
import app.result.ActivityResultCallback;
import app.util.UiUtils;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 任务卡片事件回调处理
 *
 */
public final class TaskActionHandler implements TaskAdapter.TaskActionListener {

  @Override public void onTaskSelect(final int position,  final CommonTaskBean bean) {
    TaskSectionViewModel viewModel = TaskSectionActivity.viewModelOf(activity);

    // Complete and undo outcomes are each reported as their own event, 9178 or 9179. Only
    // successes change preparedCount; failures just log false.
    TaskSectionViewModel.TaskCallback callback = new TaskSectionViewModel.TaskCallback() {
      @Override public void onCompleteSucceeded() {
        // The adapter may not be set yet, so it is checked before the card at position is
        // refreshed.
        RecyclerView.Adapter<?> adapter = activity.adapter;
        if (adapter != null) {
          adapter.notifyItemChanged(position);
        }
        activity.preparedCount++;
        TaskSectionActivity.updateProgress(activity);
        //埋点
        SHEvent.event("9178", TaskSectionActivity.buildBuryPoint(activity, bean.spmC, String.valueOf(bean.index)),
                TaskSectionActivity.buildStatusJson(activity, bean.taskId, true));
      }

      @Override public void onUndoSucceeded() {
        RecyclerView.Adapter<?> adapter = activity.adapter;
        if (adapter != null) {
          adapter.notifyItemChanged(position);
        }
        activity.preparedCount--;
        TaskSectionActivity.updateProgress(activity);
        //埋点
        SHEvent.event("9179", TaskSectionActivity.buildBuryPoint(activity, bean.spmC, String.valueOf(bean.index)),
                TaskSectionActivity.buildStatusJson(activity, bean.taskId, true));
      }

      @Override public void onUndoFailed() {
        //埋点
        SHEvent.event("9179", TaskSectionActivity.buildBuryPoint(activity, bean.spmC, String.valueOf(bean.index)),
                TaskSectionActivity.buildStatusJson(activity, bean.taskId, false));
      }

      @Override public void onCompleteFailed() {
        //埋点
        SHEvent.event("9178", TaskSectionActivity.buildBuryPoint(activity, bean.spmC, String.valueOf(bean.index)),
                TaskSectionActivity.buildStatusJson(activity, bean.taskId, false));
      }
    };

    // Runs in viewModelScope, so the work is cancelled when that view model is cleared.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, cont) -> SetKnowledgeStatusCoroutineKt.setKnowledgeStatusCoroutine(viewModel, bean, callback, cont));
  }

  /**
   * Cards without a URL do nothing.
   */
  @Override public void onTaskClick(final int position,  final CommonTaskBean bean) {
    String url = bean.url;
    if (url == null) return;

    WebData webData =
            new WebData.Builder().type(3)
                    .url(url)
                    .articleId(0)
                    .taskId(bean.taskId)
                    .taskStatus(bean.taskStatus)
                    .taskName(bean.taskName)
                    .title(bean.taskName)
                    .build();
    // Stores this card's spmC and index on the activity as the referrer page and source before the
    // web screen opens.
    activity.refPage = bean.spmC;
    activity.refSource = String.valueOf(bean.index);

    OpenWebActivity.Companion.start(activity, webData, new ActivityResultCallback() {
      @Override public void onResult(int requestCode, int resultCode,  Intent data) {
        // Ignores any result other than request 2020 with resultCode -1 (RESULT_OK) and a data
        // intent.
        if (requestCode != 2020 || resultCode != -1 ||
                data == null) {
          return;
        }
        // task_status 0 marks the task undone and lowers preparedCount, and 1 marks it done and
        // raises it. A missing extra reads as -1 and, like any other value, changes nothing.
        int isFinished = data.getIntExtra("task_status", -1);
        switch (isFinished) {
          case 0:
            bean.taskStatus = 0;
            {
              RecyclerView.Adapter<?> adapter = activity.adapter;
              if (adapter != null) {
                adapter.notifyItemChanged(position);
              }
            }
            activity.preparedCount--;
            TaskSectionActivity.updateProgress(activity);
            break;
          case 1:
            bean.taskStatus = 1;
            {
              RecyclerView.Adapter<?> adapter = activity.adapter;
              if (adapter != null) {
                adapter.notifyItemChanged(position);
              }
            }
            activity.preparedCount++;
            TaskSectionActivity.updateProgress(activity);
            break;
        }
      }
    });
  }

  /**
   * The screen whose adapter, task counter and referrer fields this handler updates.
   */
  public final TaskSectionActivity activity;

  public  TaskActionHandler(TaskSectionActivity activity) {
    this.activity = activity;
  }
}
