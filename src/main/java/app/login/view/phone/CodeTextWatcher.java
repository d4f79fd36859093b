/*
 * Watches the verification code field: after each edit it sets the activity's codeFilled flag and
 * asks the activity to recompute the login button's state.
 */
package app.login.view.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class CodeTextWatcher implements TextWatcher {
    public final LoginPhoneActivity activity;

    public CodeTextWatcher(LoginPhoneActivity activity) {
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
            // Six or more characters set codeFilled, and null text clears it.
            activity.codeFilled = (s.length() >= 6);
        } else {
            activity.codeFilled = false;
        }
        // This runs on every edit, including when the length drops below six, so the button can
        // turn off again.
        LoginPhoneActivity.updateLoginButtonState(activity);
    }
}
