/*
 * Clickable text span that sets the activity's refPage to service and refSource to 0, then opens
 * the service agreement page in H5Activity with its title.
 */
package app.login.view.phone;

import android.text.style.ClickableSpan;
import android.view.View;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;
import com.zenravan.yunyu.module.webview.H5Activity;

public class ServiceAgreementSpan extends ClickableSpan {
    public final LoginPhoneActivity activity;

    public ServiceAgreementSpan(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.refPage = "service";
        activity.refSource = "0";
        H5Activity.launch(activity, "https://docs.example/service-agreement.html", "服务协议", "service");
    }
}
