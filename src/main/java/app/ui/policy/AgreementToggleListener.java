/*
 * Switches a two-state dialog from its first text and panel to its second. Both first views become
 * GONE, so they drop out of layout, and both second views become VISIBLE. Any view still null in
 * the shared holder is skipped.
 */
package app.ui.policy;

import android.view.View;

/**
 * 切换到另一组视图
 */
public class AgreementToggleListener implements View.OnClickListener {
    public final PolicyDialogHolder holder;

    public AgreementToggleListener(PolicyDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.firstText != null) {
            holder.firstText.setVisibility(View.GONE);
        }
        if (holder.secondText != null) {
            holder.secondText.setVisibility(View.VISIBLE);
        }
        if (holder.firstPanel != null) {
            holder.firstPanel.setVisibility(View.GONE);
        }
        if (holder.secondPanel != null) {
            holder.secondPanel.setVisibility(View.VISIBLE);
        }
    }
}
