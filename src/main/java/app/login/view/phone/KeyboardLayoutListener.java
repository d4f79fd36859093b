/*
 * Detects the soft keyboard on each global layout by comparing the window's visible frame with the
 * root view's height. It slides the content up when the keyboard opens and back down when it
 * closes, using the activity's shared slideAnimator. When closed, it also moves focus to
 * loginRoot.
 */
package app.login.view.phone;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginPhoneActivity activity;

    public KeyboardLayoutListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        // This is the height hidden below the visible frame. For example, a 1920-pixel root whose
        // frame ends at 1100 gives 820, which is above 1920 / 3 = 640, so the keyboard counts as
        // open.
        int keypadHeight = screenHeight - r.bottom;
        // 被遮挡部分超过屏幕高度三分之一时视为软键盘已弹出
        boolean isOpen = keypadHeight > screenHeight / 3;
        // keyboardShown tracks the slid-up state, so the animation starts or reverses only on a
        // change, not on every layout pass.
        if (isOpen) {
            if (!activity.keyboardShown) {
                if (activity.slideAnimator != null) {
                    activity.slideAnimator.start();
                }
            }
            activity.keyboardShown = true;
        } else {
            activity.loginRoot.setFocusable(true);
            activity.loginRoot.requestFocus();
            if (activity.keyboardShown) {
                if (activity.slideAnimator != null) {
                    activity.slideAnimator.reverse();
                }
            }
            activity.keyboardShown = false;
        }
    }
}
