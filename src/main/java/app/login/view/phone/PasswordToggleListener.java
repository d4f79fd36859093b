package app.login.view.phone;

import android.view.View;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class PasswordToggleListener implements View.OnClickListener {
    public final LoginPhoneActivity activity;

    public PasswordToggleListener(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.clearIcon != null) {
            // Flips clearIcon's enabled state and copies it into codeFilled before the login
            // button is recomputed.
            activity.clearIcon.setEnabled(!activity.clearIcon.isEnabled());
            activity.codeFilled = activity.clearIcon.isEnabled();
            LoginPhoneActivity.updateLoginButtonState(activity);
        }
    }
}
