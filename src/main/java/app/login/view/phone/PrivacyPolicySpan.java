/*
 * Clickable text span that sets the activity's refPage to privacy and refSource to 0, then opens
 * the privacy policy page in H5Activity with its title.
 */
package app.login.view.phone;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;
import com.zenravan.yunyu.module.webview.H5Activity;

public class PrivacyPolicySpan extends ClickableSpan {
    public final LoginPhoneActivity activity;

    public PrivacyPolicySpan(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.refPage = "privacy";
        activity.refSource = "0";
        H5Activity.launch(activity, "https://docs.example/privacy-policy.html", "隐私政策", "privacy");
    }
}
