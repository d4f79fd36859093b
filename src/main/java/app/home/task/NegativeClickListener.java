/*
 * Forwards a click to the header listener's onTitleClick, and ignores the click when no listener
 * is set.
 */
package app.home.task;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final BabyHeaderView owner;

    public NegativeClickListener(BabyHeaderView babyHeaderView) {
        owner = babyHeaderView;
    }
    @Override
    public void onClick(View view) {
        if (owner.listener != null)
            owner.listener.onTitleClick();
    }
}
