/*
 * Closes the dialog kept in the shared holder and then runs its dismiss callback. The dialog is
 * dismissed only while it is showing, but the callback runs whenever it is set.
 */
package app.ui.policy;

import android.view.View;

/**
 * 取消监听
 */
public class DismissClickListener implements View.OnClickListener {
    public final PolicyDialogHolder holder;

    public DismissClickListener(PolicyDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.dialog != null && holder.dialog.isShowing())
            holder.dialog.dismiss();
        if (holder.dismissCallback != null)
            holder.dismissCallback.onAction();
    }
}
