/*
 * Shared state for a policy dialog, read by its click listeners and spans only at click time, so
 * fields may be assigned after construction and null ones are skipped.
 */
package app.ui.policy;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import androidx.appcompat.app.AlertDialog;

/**
 * 隐私政策
 */
public class PolicyDialogHolder {
    public TextView firstText, secondText;
    public View firstPanel, secondPanel;
    public AlertDialog dialog;
    public WeakReference<Activity> activityRef;
    public Callback dismissCallback;

    public PolicyDialogHolder(Activity activityRef,Callback dismissCallback) {
        // A weak reference does not keep the activity from being garbage-collected, so every
        // reader must check get() for null.
        this.activityRef = new WeakReference<Activity>(activityRef);
        this.dismissCallback=dismissCallback;
    }

    public interface Callback{
        void onAction();
    }
}
