/*
 * Looks up each attached card's task by adapter position and logs a page-info exposure built from
 * a content id taken from the task's URL, the task name and the task's spmC and index.
 */
package app.home.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.CommonTaskBean;
import com.zenravan.yunyu.module.home.TaskSectionActivity;

import app.analysis.ContentIdUtils;

/**
 * 任务卡片曝光埋点，每张卡片只上报一次
 */
public final class TaskAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final TaskSectionActivity activity;

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView recycler = (RecyclerView) activity._$_findCachedViewById(R.id.ats_recycler_view);
        int pos = recycler.getChildAdapterPosition(view);

        // Skips NO_POSITION and any position past the task list.
        if (pos > -1 && pos < activity.tasks.size()) {
            CommonTaskBean data = activity.tasks.get(pos);
            // isRecord is set before reporting, so a card scrolled back into view is not logged
            // again; only view types 2 and 3 are logged at all.
            if (!data.isRecord) {
                int viewType = data.viewType;
                if (viewType == 2 || viewType == 3) {
                    data.isRecord = true;
                    SHEvent.ev(new PageInfoBean(ContentIdUtils.extractContentId(data.url), data.taskName, "", "task"),
                            activity.createBuryPoint(data.spmC, String.valueOf(data.index)));
                }
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    public TaskAttachListener(TaskSectionActivity activity) {
        super();
        this.activity = activity;
    }
}
