/*
 * On each scroll, checks whether the previous-article button is on screen while the bottom
 * container is visible. When the button is off screen it hides the hint; when it is on screen it
 * starts the hint animator only if the activity's animating flag is false, then sets that flag.
 */
package app.web.listener;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {

    public final OpenWebActivity activity;

    public ScrollVisibilityListener(OpenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        Boolean previousVisible = null;
        RelativeLayout bottomContainer = (RelativeLayout) activity.findCachedViewById(R.id.open_web_bottom_container);
        // Visibility 0 is View.VISIBLE; a missing or non-visible container means there is nothing
        // to check.
        if (bottomContainer == null || bottomContainer.getVisibility() != 0) {
            return;
        }
        Rect hitRect = new Rect();
        ScrollView scrollView = (ScrollView) activity.findCachedViewById(R.id.sv_web);
        // getLocalVisibleRect overwrites hitRect with the button's visible part, and only its
        // boolean result is used.
        scrollView.getHitRect(hitRect);
        TextView previousButton = (TextView) activity.findCachedViewById(R.id.article_previous_btn);
        if (previousButton != null) {
            previousVisible = previousButton.getLocalVisibleRect(hitRect);
        }
        // With no previous button, previousVisible stays null and Intrinsics.throwNpe() throws a
        // NullPointerException.
        if (previousVisible != null) {
            if (!previousVisible) {
                OpenWebActivity.hideHint(activity);
            } else {
                OpenWebActivity openWebActivity = activity;
                if (!openWebActivity.animating) {
                    openWebActivity.animating = true;
                    ((ObjectAnimator) openWebActivity.hintAnimator.getValue()).start();
                }
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
