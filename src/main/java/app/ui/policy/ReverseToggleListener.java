/*
 * Restores a two-state dialog to its first text and panel. Both second views become GONE, so they
 * drop out of layout, and both first views become VISIBLE. Any view still null in the shared
 * holder is skipped.
 */
package app.ui.policy;

import android.view.View;

/**
 * 切换回原布局
 */
public class ReverseToggleListener implements View.OnClickListener {
    public final PolicyDialogHolder holder;

    public ReverseToggleListener(PolicyDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.firstText != null) {
            holder.firstText.setVisibility(View.VISIBLE);
        }
        if (holder.secondText != null) {
            holder.secondText.setVisibility(View.GONE);
        }
        if (holder.firstPanel != null) {
            holder.firstPanel.setVisibility(View.VISIBLE);
        }
        if (holder.secondPanel != null) {
            holder.secondPanel.setVisibility(View.GONE);
        }
    }
}
