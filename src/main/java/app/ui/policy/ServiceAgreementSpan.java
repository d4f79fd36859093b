/*
 * Makes a stretch of dialog text a link that records a service-agreement referral on the host
 * activity and then opens the agreement page in an in-app web view.
 */
package app.ui.policy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.analysis.AnalysisActivity;
import app.result.ResultCallbackActivity;
import com.zenravan.yunyu.module.webview.H5Activity;

/**
 * 服务协议点击
 */
public class ServiceAgreementSpan extends ClickableSpan {
    public final PolicyDialogHolder holder;

    public ServiceAgreementSpan(PolicyDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        // A click after the activity is gone does nothing. The activity must be both an
        // AnalysisActivity and a ResultCallbackActivity, or one of the casts throws.
        if (holder.activityRef != null && holder.activityRef.get() != null) {
            AnalysisActivity pageActivity=(AnalysisActivity) holder.activityRef.get();
            pageActivity.refPage="service";
            pageActivity.refSource="0";
            H5Activity.launch((ResultCallbackActivity) holder.activityRef.get(),
                    "https://agreement.example/service.html", "服务协议",
                    "service");
        }
    }

    /**
     * Not calling super skips ClickableSpan's default link colour as well as the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
