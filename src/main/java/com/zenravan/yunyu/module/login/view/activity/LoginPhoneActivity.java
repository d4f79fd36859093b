/*
 * Runs the phone-number and SMS-code login screen. onCreate wires the inputs, text watchers,
 * agreement links and keyboard handling, and restores the last phone number used. onClick either
 * sends the code request with a 60-second countdown or posts the login request, both through
 * LoginPresenter's api with callbacks holding the presenter. Outcomes come back through the
 * LoginView methods: showError resets the send button and reports failure, while onUserLoaded
 * saves the user, hands it to the step listener registered under listenerToken and closes the
 * screen. Closing or going back instead unregisters that listener and sends it a cancel notice.
 */
package com.zenravan.yunyu.module.login.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.login.callback.LoginCallback;
import app.login.callback.LoginPresenter;
import app.login.callback.VerifyCodeCallback;
import app.login.registry.ListenerRegistry;
import app.login.registry.StepTask;
import app.login.listener.CoroutineUtils;
import app.login.listener.step.LoginStepListener;
import app.login.view.LoginView;
import app.login.view.phone.CodeTextWatcher;
import app.login.view.phone.CountdownTimer;
import app.login.view.phone.KeyboardLayoutListener;
import app.login.view.phone.PasswordToggleListener;
import app.login.view.phone.PhoneTextWatcher;
import app.login.view.phone.PrivacyPolicySpan;
import app.login.view.phone.ServiceAgreementSpan;
import app.login.view.phone.ShowKeyboardTask;
import app.login.view.phone.SlideAnimationTask;
import app.ui.base.BaseActivity;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener, LoginView {

    public EditText codeInput;
    public FrameLayout container;
    public EditText phoneInput;
    public TextView loginButton;
    public TextView sendCodeButton;
    public ImageView agreementTick;
    public View loginRoot;
    public View contentLayout;

    public boolean keyboardShown;

    /**
     * Only one countdown runs at a time. Send-code cancels the previous timer before starting a
     * new one, and resetSendCodeButton and onDestroy also cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * These three flags gate the login button in updateLoginButtonState. phoneValid also gates
     * sending a code and decides whether the send button is enabled after a reset.
     */
    public boolean phoneValid;
    public boolean codeFilled;
    public boolean agreementChecked;
    /**
     * Key under which the caller's LoginStepListener is held in ListenerRegistry; close, back and
     * a successful login each unregister it.
     */
    public String listenerToken;

    public ObjectAnimator slideAnimator;
    /**
     * Created at construction, so it posts to the looper of the thread that built the activity;
     * onStop and onDestroy drop everything queued on it.
     */
    public Handler handler = new Handler();
    public LoginPresenter presenter;

    /**
     * Login is enabled only when a code has been entered, the phone is valid and the agreement
     * is ticked.
     */
    public static void updateLoginButtonState(LoginPhoneActivity activity) {
        TextView view;
        boolean enabled;
        if (activity.codeFilled && activity.phoneValid && activity.agreementChecked) {
            view = activity.loginButton;
            enabled = true;
        } else {
            view = activity.loginButton;
            enabled = false;
        }
        view.setEnabled(enabled);
    }

    /**
     * Static entry point to resetSendCodeButton for code that holds only the activity.
     */
    public static void resetSendCode(LoginPhoneActivity activity) {
        activity.resetSendCodeButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageId = "login";

        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);

        listenerToken = getIntent().getStringExtra("listener_token");

        contentLayout = findViewById(R.id.content_layout);
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        container = (FrameLayout) findViewById(R.id.container);

        contentLayout.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        loginRoot = findViewById(R.id.root_view);

        phoneInput = (EditText) findViewById(R.id.phone_input);
        // Focus is requested at once, while ShowKeyboardTask is posted on the view 500 ms later.
        // That post goes through phoneInput, not handler, so onStop does not remove it.
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        phoneInput.postDelayed(new ShowKeyboardTask(this), 500L);


        codeInput = (EditText) findViewById(R.id.code_input);
        sendCodeButton = (TextView) findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.pass_visibility_container).setOnClickListener(new PasswordToggleListener(this));

        agreementTick = (ImageView) findViewById(R.id.iv_clear);
        agreementTick.setEnabled(false);
        loginButton = (TextView) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        TextView protocolTextView = (TextView) findViewById(R.id.tv_protocol);

        // Span indexes count characters of this 18-character text, with exclusive end indexes. 5
        // to 9 covers the four characters of the service-agreement name, and 10 to 18 covers the
        // privacy-policy name through the last character. Changing the text means recomputing both
        // ranges.
        SpannableString spannableString = new SpannableString("登录即同意服务协议和元墨孕育隐私政策");
        ClickableSpan serviceSpan = new ServiceAgreementSpan(this);
        spannableString.setSpan(serviceSpan, 5, 9, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text)), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan privacySpan = new PrivacyPolicySpan(this);
        spannableString.setSpan(privacySpan, 10, 18, 0);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text)), 10, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 10, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the colour flash on a tapped link.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(spannableString);
        protocolTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // The watchers are added before the saved number is restored, so the setText below runs
        // the restored number through PhoneTextWatcher like typed input.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));

        // The number saved by the last login tap is restored, and the cursor is placed after it.
        String lastSavedPhone = CoroutineUtils.getString("shm_login_phone_activity_phone", "");
        if (!TextUtils.isEmpty(lastSavedPhone)) {
            phoneInput.setText(lastSavedPhone);
            try {
                phoneInput.setSelection(lastSavedPhone.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Defers SlideAnimationTask to a later pass of the main loop, after onCreate has returned.
        loginRoot.post(new SlideAnimationTask(this));
    }

    /**
     * A null activity does nothing.
     */
    public static void start(Activity activity, String listenerToken) {
        if (activity != null) {
            Intent intent = new Intent(activity, LoginPhoneActivity.class);
            intent.putExtra("listener_token", listenerToken);
            activity.startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        LoginStepListener step = ListenerRegistry.unregister(listenerToken);
        CoroutineUtils.notifyCancel(step);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
                CoroutineUtils.notifyCancel(ListenerRegistry.unregister(listenerToken));
            }
            break;
            // Tapping outside the inputs moves focus to the content layout and hides the keyboard.
            case R.id.content_layout: {
                contentLayout.setFocusable(true);
                contentLayout.requestFocus();
                CoroutineUtils.hideKeyboard(this);
            }
            break;
            case R.id.btn_send_code: {
                // Nothing happens for an invalid number, even if the button is enabled.
                if (!phoneValid) return;
                if (presenter != null) {
                    if (codeInput != null) {
                        // The code field is cleared so an old code is not submitted after a new
                        // request.
                        codeInput.setText("");
                    }
                    SHEvent.event("9185", pageBuryPoint, "");

                    LoginPresenter loginPresenter = presenter;
                    String phone = getPhone();
                    loginPresenter.api.sendCaptcha(loginPresenter.deviceParams(), phone).enqueue(new VerifyCodeCallback(loginPresenter));
                    // A running countdown is cancelled first so two timers never update the same
                    // button; the new one runs for 60 s and ticks once a second.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountdownTimer(this, 60000L, 1000L);
                    countDownTimer.start();

                }
            }
            break;
            case R.id.btn_login: {
                CoroutineUtils.hideKeyboard(this);
                String phone = getPhone();
                // The number is saved before the request, so it is restored next time even if
                // login fails.
                CoroutineUtils.putString("shm_login_phone_activity_phone", phone);

                LoginPresenter loginPresenter = presenter;
                if (loginPresenter != null) {
                    // code stays "" when the input is missing.
                    String code = "";
                    if (codeInput != null) {
                        code = codeInput.getText().toString();
                    }

                    // LinkedHashMap keeps these fields in the listed order when they are copied
                    // into the JSON body.
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("appId", "YOUR_APP_ID");
                    params.put("loginSide", "12");
                    params.put("device", "ANDROID");
                    params.put("phone", phone);
                    params.put("captchaCode", code);
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    JSONObject json = new JSONObject();
                    try {
                        for (String key : params.keySet()) {
                            json.put(key, params.get(key));
                        }
                    } catch (JSONException e) {
                        // Rethrown through sneakyThrow, so the checked exception leaves onClick
                        // unchanged.
                        throw sneakyThrow(e);
                    }
                    RequestBody body = RequestBody.create(mediaType, json.toString());
                    loginPresenter.api.login(loginPresenter.deviceParams(), body).enqueue(new LoginCallback(loginPresenter));
                }
            }
            break;
        }
    }

    /**
     * Sends analytics event 9186 with status "1" for success and "2" for failure.
     */
    public final void reportLoginStatus(boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", success ? "1" : "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SHEvent.event("9186", pageBuryPoint, json.toString());
    }

    /**
     * Returns the raw text, or "" when the view is missing; no trimming or validation happens
     * here.
     */
    public final String getPhone() {
        if (phoneInput != null) {
            return phoneInput.getText().toString();
        }

        return "";
    }

    /**
     * Stops the countdown and turns the send button back into a retry button, enabled only if the
     * current number is valid.
     */
    public final void resetSendCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sendCodeButton != null) {
            sendCodeButton.setTextColor(getResources().getColor(R.color.title_red));
            sendCodeButton.setText("重新获取");
            sendCodeButton.setEnabled(phoneValid);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeSent() {
        Toast.makeText(getApplicationContext(), "获取验证码成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * On any error the send button is reset at once, so a new code can be requested without
     * waiting out the countdown, and then failure is reported.
     */
    @Override
    public void showError(String error) {
        resetSendCodeButton();
        reportLoginStatus(false);
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserLoaded(UserInfo user) {
        CoroutineUtils.saveUserInfo(user);
        reportLoginStatus(true);
        LoginStepListener step = ListenerRegistry.unregister(listenerToken);
        StepTask task = new StepTask(step, 1, user);
        if (CoroutineUtils.mainHandler == null) {
            CoroutineUtils.mainHandler = new Handler(Looper.getMainLooper());
        }
        CoroutineUtils.mainHandler.post(task);
        finish();
    }

    @Override
    public void onDestroy() {
        // 清理倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // 清理Presenter
        if (presenter != null) {
            // The presenter no longer references this activity after it is destroyed.
            presenter.view = null;
        }

        super.onDestroy();
    }

    // JSONObject.put declares a checked JSONException; pass it on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as is. The
        // RuntimeException return type lets the caller write throw, so the compiler sees that
        // branch end.
        throw (T) thrown;
    }
}
