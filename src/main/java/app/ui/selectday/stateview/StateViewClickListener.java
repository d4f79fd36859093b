/*
 * Routes a retry tap: it switches the state view back to loading, then calls its retry listener.
 */
package app.ui.selectday.stateview;

import android.view.View;

/**
 * Retry view click: shows loading again and hands the retry to the StateView's listener.
 */
public final class StateViewClickListener implements View.OnClickListener {

    public final StateView stateView;

    public StateViewClickListener(StateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, the tap does nothing and the retry view stays on screen.
        if (stateView.onRetryClickListener != null) {
            stateView.showLoading();
            stateView.onRetryClickListener.onRetryClick();
        }
    }
}
