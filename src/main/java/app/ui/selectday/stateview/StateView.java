/*
 * Builds a full-size overlay inside a parent ViewGroup and lets callers choose which single child
 * is visible. State layouts are inflated into the overlay on first use and start hidden. show
 * makes the overlay visible and hides every child except the one passed. Retry taps reach
 * onRetryClickListener through StateViewClickListener.
 */
package app.ui.selectday.stateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenravan.yunyu.R;

/**
 * A layer over a container that shows one state view at a time (loading or retry) and hides
 * itself once the content is ready.
 */
public class StateView extends FrameLayout {

    public View loadingView;
    public View retryView;
    /**
     * These layout resources are read only when a state view is first inflated; changing them
     * later does not affect views already built.
     */
    public int loadingResource = R.layout.view_state_loading;
    public int retryResource = R.layout.view_state_retry;
    public OnRetryClickListener onRetryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        super(context);
    }

    /** Lays a new StateView over parent; null when parent cannot hold one. */
    public static StateView attach(View parent) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        StateView stateView = new StateView(parent.getContext());
        ((ViewGroup) parent).addView(stateView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    /** Inflates a state layout into this layer, hidden until shown; viewType names the state. */
    public View inflate(int layoutResource, int viewType) {
        // Inflated against this layout with attachToRoot false, so the view gets FrameLayout
        // params and is added explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(layoutResource, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public void show(View view) {
        setVisibility(VISIBLE);
        // Passing a view that is not a child leaves every child hidden while the overlay itself is
        // visible.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflate(loadingResource, 0);
        }
        show(loadingView);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }
}
