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
        if (activity.agreementTick != null) {
            // Flips agreementTick's enabled state and copies it into agreementChecked before the login
            // button is recomputed.
            activity.agreementTick.setEnabled(!activity.agreementTick.isEnabled());
            activity.agreementChecked = activity.agreementTick.isEnabled();
            LoginPhoneActivity.updateLoginButtonState(activity);
        }
    }
}
