/*
 * Watches the phone number field: ten or more characters set phoneValid, while fewer characters or
 * null text clear it. Each edit then refreshes the login button and enables the send-code button
 * only while the number counts as valid.
 */
package app.login.view.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class PhoneTextWatcher implements TextWatcher {
    public final LoginPhoneActivity activity;

    public PhoneTextWatcher(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            activity.phoneValid = (s.length() >= 10);
        } else {
            activity.phoneValid = false;
        }
        LoginPhoneActivity.updateLoginButtonState(activity);
        // The send-code button follows phoneValid alone; the countdown disables it again on each
        // tick.
        if (activity.sendCodeButton != null) {
            activity.sendCodeButton.setEnabled(activity.phoneValid);
        }
    }
}
