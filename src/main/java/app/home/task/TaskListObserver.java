/*
 * Appends each list the LiveData emits to the activity's tasks and redraws the whole adapter if
 * one exists.
 */
package app.home.task;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.module.home.TaskSectionActivity;

import java.util.List;

public final class TaskListObserver<T> implements Observer {

    public final TaskSectionActivity activity;

    public TaskListObserver(TaskSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // The emitted value must be a List; anything else makes this cast throw.
        List items = (List) t;

        List tasks = activity.tasks;
        // Items are added and never cleared, so each emission grows the list instead of replacing
        // it.
        tasks.addAll(items);
        RecyclerView.Adapter<?> pageAdapter = activity.adapter;
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }


    }
}
