/*
 * Counts down the wait before a code can be sent again. It shows the remaining seconds on the
 * activity's send-code button and keeps the button disabled until time runs out.
 */
package app.login.view.phone;

import android.os.CountDownTimer;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class CountdownTimer extends CountDownTimer {
    public final LoginPhoneActivity activity;

    public CountdownTimer(LoginPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.sendCodeButton != null) {
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(2131034112));
            // Seconds are truncated: 59,500 ms left shows 59. Each tick is skipped while
            // sendCodeButton is null.
            activity.sendCodeButton.setText((millisUntilFinished / 1000) + "'后重发");
        }
    }

    @Override
    public void onFinish() {
        // When time runs out, resetSendCode restores the button.
        LoginPhoneActivity.resetSendCode(activity);
    }
}
