/*
 * Opens the soft keyboard for the phone field and slides the content up unless it is already up.
 */
package app.login.view.phone;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class ShowKeyboardTask implements Runnable {
    public final LoginPhoneActivity activity;

    public ShowKeyboardTask(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // getSystemService can return null; in that case the keyboard is not requested, but the
        // slide still runs.
        InputMethodManager imm = (InputMethodManager) activity.phoneInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.phoneInput, 0);
        }

        // This shares keyboardShown with the layout listener, so the slide runs only once even
        // if both fire.
        if (!activity.keyboardShown) {
            if (activity.slideAnimator != null) {
                activity.slideAnimator.start();
            }
        }
        activity.keyboardShown = true;
    }
}
