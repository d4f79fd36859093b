/*
 * LiveData observer that feeds a TaskSectionActivity's progress display from Integer counts; kind
 * 0 handles the total and kind 1 the prepared count, and other kinds throw NullPointerException.
 * Both kinds drive the same pb_prepared_num bar, the total as its maximum and the prepared count
 * as its progress.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.home.TaskSectionActivity;

import androidx.lifecycle.Observer;

public final class TaskProgressObserver<T> implements Observer {

    public final int kind;

    public final Object target;

    public TaskProgressObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;

        if (i != 0) {
            if (i == 1) {
                Integer num = (Integer) obj;
                ((TaskSectionActivity) this.target).preparedCount = num;
                TextView textView = (TextView) ((TaskSectionActivity) this.target)._$_findCachedViewById(R.id.tv_prepared_num);
                // Views are used without null checks, so a missing view or a null count throws
                // NullPointerException.
                textView.setText(String.valueOf(num));

                ProgressBar progressBar = (ProgressBar) ((TaskSectionActivity) this.target)._$_findCachedViewById(R.id.pb_prepared_num);
                progressBar.setProgress(num.intValue());
            } else {
                throw null;
            }
        } else {
            Integer num3 = (Integer) obj;
            ((TaskSectionActivity) this.target).totalCount = num3;
            TextView textView11 = (TextView)((TaskSectionActivity) this.target)._$_findCachedViewById(R.id.tv_total_num);
            // A total of 12 shows as /12; with progress 3 the bar then fills a quarter.
            textView11.setText("/" + num3);

            ProgressBar progressBar4 = (ProgressBar)((TaskSectionActivity) this.target)._$_findCachedViewById(R.id.pb_prepared_num);
            progressBar4.setMax(num3.intValue());
        }
    }
}
