/*
 * Launch screen that sets the status bar and layout, then branches on the stored agree_privacy
 * flag. If the flag is true, a handler opens either the guide or the identity setting screen after
 * 1500 ms and finishes the splash. Otherwise it builds a non-cancelable privacy dialog whose
 * callback stores the flag and then navigates the same way. onResume sends a startup-duration
 * event once per process, and onDestroy drops any pending delayed navigation. shouldShowGuide
 * decides which of the two screens comes next.
 */
package com.zenravan.yunyu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.guide.GuideActivity;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;

import app.login.listener.CoroutineUtils;
import app.ui.base.BaseActivity;
import app.ui.policy.AgreementToggleListener;
import app.ui.policy.DismissClickListener;
import app.ui.policy.PolicyDialogHolder;
import app.ui.policy.PrivacyPolicySpan;
import app.ui.policy.ReverseToggleListener;
import app.ui.policy.ServiceAgreementSpan;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SplashActivity extends BaseActivity {
    /**
     * Preference key for the privacy flag, read in onCreate and written to true by the dialog
     * callback.
     */
    public final String agreePrivacyKey;
    public final Handler handler;

    public SplashActivity() {
        this.agreePrivacyKey = "agree_privacy";
        // A no-argument Handler binds to the looper of the constructing thread, here the main
        // thread, so the delayed runnable runs on the UI thread.
        this.handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.useImmersiveBar = false;
        super.onCreate(savedInstanceState);
        super.pageId = "splash";

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.font_color_black_1);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.init();
        this.setContentView(R.layout.activity_splash);
        boolean agreed = CoroutineUtils.getBoolean(this.agreePrivacyKey, false);
        if (agreed) {
            // Removed again in onDestroy, so leaving the splash before 1500 ms have passed does
            // not start the next screen.
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (shouldShowGuide(SplashActivity.this)) {
                        startActivity(new Intent(SplashActivity.this,
                                GuideActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this,
                                IdentitySettingActivity.class));
                    }

                    // Finishing removes the splash from the task, so back from the next screen
                    // does not return to it.
                    finish();
                }
            }, 1500L);
        }
        else {
            // When run, this callback stores the flag as true, so later launches take the delayed
            // path, and then navigates and finishes exactly like that path.
            PolicyDialogHolder holder = new PolicyDialogHolder(this,
                    new PolicyDialogHolder.Callback() {
                        @Override
                        public final void onAction() {
                            CoroutineUtils.putBoolean(agreePrivacyKey, Boolean.TRUE);
                            startActivity(
                                    shouldShowGuide(SplashActivity.this) ?
                                            new Intent(SplashActivity.this,
                                                    GuideActivity.class) :
                                            new Intent(SplashActivity.this,
                                                    IdentitySettingActivity.class)
                            );
                            finish();
                        }
                    }
            );
            // Show the privacy dialog only while its activity is still alive.
            WeakReference<Activity> activityRef = holder.activityRef;
            // The dialog is built only while the referenced activity still exists and is not
            // finishing; otherwise nothing is shown.
            if (activityRef != null && activityRef.get() != null) {
                Activity activity = holder.activityRef.get();
                if (!activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131690155);
                    View view = LayoutInflater.from(activity).inflate(2131427389, null);
                    (holder.dialog = builder.create()).setCancelable(false);
                    holder.firstPanel = view.findViewById(R.id.dialog_privacy_btn_container);
                    holder.secondPanel = view.findViewById(R.id.dialog_privacy_next);
                    TextView contentView = (TextView) view.findViewById(2131230865);
                    holder.firstText = contentView;
                    // The span offsets below index into this exact text, so any change to it means
                    // recomputing them.
                    SpannableString content = new SpannableString("\u6b22\u8fce\u4f7f\u7528\u661f\u79be\u6bcd\u5a74App\uff01\u793a\u4f8b\u79d1\u6280\u975e\u5e38\u91cd\u89c6\u4f60\u7684\u9690\u79c1\u4fdd\u62a4\u548c\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u3002\u5728\u4f60\u4f7f\u7528\u661f\u79be\u6bcd\u5a74App\u524d\uff0c\u8bf7\u8ba4\u771f\u9605\u8bfb\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u53ca\u300a\u9690\u79c1\u653f\u7b56\u300b\u5168\u90e8\u6761\u6b3e\uff0c\u4f60\u540c\u610f\u5e76\u63a5\u6536\u5168\u90e8\u6761\u6b3e\u540e\u518d\u5f00\u59cb\u4f7f\u7528\u6211\u4eec\u7684\u670d\u52a1\u3002");
                    // Highlight and link the two agreement titles in the text.
                    content.setSpan(new ForegroundColorSpan(MamaApplication.appContext.getResources().getColor(R.color.privacy_link)), 52,
                            60, 17);
                    content.setSpan(new ServiceAgreementSpan(holder), 52, 60, 17);
                    content.setSpan(new ForegroundColorSpan(MamaApplication.appContext.getResources().getColor(R.color.privacy_link)), 61,
                            67, 17);
                    content.setSpan(new PrivacyPolicySpan(holder), 61, 67, 17);
                    // Clickable spans get taps only with LinkMovementMethod; the transparent
                    // highlight hides the press background.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    contentView.setText(content);
                    contentView.setHighlightColor(MamaApplication.appContext.getResources().getColor(android.R.color.transparent));
                    holder.secondText = (TextView) view.findViewById(R.id.dialog_next_txt);
                    View firstAction = view.findViewById(2131230862);
                    View secondAction = view.findViewById(2131230863);
                    firstAction.setOnClickListener(new AgreementToggleListener(holder));
                    secondAction.setOnClickListener(new DismissClickListener(holder));
                    holder.secondPanel.setOnClickListener(new ReverseToggleListener(holder));
                    // The content is set after show so it replaces the layout the AlertDialog
                    // installs when it is first shown.
                    holder.dialog.show();
                    Window window = holder.dialog.getWindow();
                    if (window != null) {
                        window.setContentView(view);
                        window.setWindowAnimations(2131690153);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Width is fixed at 290 dp converted to pixels, and -2 is WRAP_CONTENT for
                        // the height.
                        attributes.width = CoroutineUtils.dpToPx(290.0F);
                        attributes.height = -2;
                        window.setAttributes(attributes);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag limits the event to one send per process; later resumes skip it.
        // Example: a startTime of 1000 and a current time of 3500 give a duration of "2500".
        if (!MamaApplication.initialized) {
            MamaApplication.initialized = true;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "1");
                jsonObject.put("ani_duration", "0");
                jsonObject.put("duration", String.valueOf(System.currentTimeMillis() - MamaApplication.startTime));
            } catch (Exception ex) {
            }
            String convertedJson = jsonObject.toString();
            SHEvent.event("9167", pageBuryPoint, convertedJson);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches everything, so every pending runnable and message from this handler
        // is dropped.
        this.handler.removeCallbacksAndMessages(null);
    }

    // The guide is shown while the stored hash code differs from the expected one.
    public static final boolean shouldShowGuide(SplashActivity activity) {
        // A null activity throws; the activity is not otherwise used.
        if(activity == null) {
            throw null;
        } else {
            String lastHashCode = CoroutineUtils.getString(MamaApplication.getLastHashCodeKey(), "");
            MamaApplication.getVersionName();
            // The expected value is the decimal string of a fixed number. When nothing is stored,
            // the default "" differs from it, so the guide is shown.
            return !Intrinsics.areEqual(String.valueOf(45749880), lastHashCode);
        }
    }
}
