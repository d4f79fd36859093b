/*
 * Base screen that applies a white status bar with dark icons, records itself in ActivityStack and
 * registers with EventBus in onCreate. onDestroy removes the stack entry and unregisters. After
 * either setContentView it wires the shared header's back button to finish. Subclasses that call
 * initStateView get a loading view whose retry click checks connectivity, then either calls
 * onNetworkRestored, an empty hook for them to override, or shows the retry view again.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;

import app.manager.ActivityStack;
import app.reflect.TypeBase;
import app.result.ResultCallbackActivity;
import app.ui.selectday.stateview.StateView;
import app.ui.selectday.stateview.StateViewClickListener;
import app.util.LogUtils;
import androidx.core.content.ContextCompat;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("Registered")
public class BaseActivity extends ResultCallbackActivity {

    public final String className = getClass().getSimpleName();

    /**
     * 是否使用沉淀式状态栏
     */
    public boolean useImmersiveBar = true;

    /**
     * Stays null until initStateView runs, or when StateView.attach returns null; showRetry then
     * does nothing.
     */
    public StateView stateView;

    public Activity activity;
    /**
     * The same WeakReference object is pushed in onCreate and removed in onDestroy, which is what
     * lets remove find this entry, since WeakReference compares by identity.
     */
    public WeakReference<Activity> activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only here, after the field initializer has run, so a subclass must change it before
        // calling super.onCreate for it to matter.
        if (useImmersiveBar) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.statusBarDarkFont(true, 0.2F);
            int color = ContextCompat.getColor(this, R.color.white);
            bar.statusBarColorInt(color);
            bar.fitsSystemWindows(true);
            bar.init();
        }
        activity = this;
        activityRef = new WeakReference<>(activity);
        ActivityStack.activities.push(activityRef);
        // Matched by the unregister in onDestroy; without it the bus would keep the finished
        // activity reachable.
        EventBus.getDefault().register(this);
    }

    /**
     * Called by the retry listener once a network is available; subclasses override it to reload
     * their content.
     */
    public void onNetworkRestored() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.requireTag(className, "BaseActivity-->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.requireTag(className, "BaseActivity-->onPause()");
    }

    public void showRetry() {
        if (stateView != null) {
            // the retry view is created on first use
            if (stateView.retryView == null) {
                // Inflated on the first retry and reused after that; its clicks go to a
                // StateViewClickListener built on this StateView.
                stateView.retryView = stateView.inflate(stateView.retryResource, 1);
                stateView.retryView.setOnClickListener(new StateViewClickListener(stateView));
            }
            stateView.show(stateView.retryView);
        }
    }

    public void initStateView(View view) {
        stateView = StateView.attach(view);
        if (stateView == null) return;
        stateView.setOnRetryClickListener(() -> {
            // A network counts as present only when the service, the active network and
            // isAvailable all agree; any null leaves it false.
            ConnectivityManager manager = (ConnectivityManager) MamaApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isHasNetwork = false;
            if (manager != null) {
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    isHasNetwork = activeNetwork.isAvailable();
                }
            }
            if (isHasNetwork) {
                onNetworkRestored();
            } else {
                showRetry();
            }
        });
        // Loading is the first state shown after attaching.
        stateView.showLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.requireTag(className, "BaseActivity-->onStop()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.requireTag(className, "BaseActivity-->onDestroy()");
        activity = null;
        ActivityStack.activities.remove(activityRef);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeBase messageEvent) {

    }

    @Override
    public void setContentView(int layoutResID) {
        // Calls the delegate directly instead of super, then binds the header back button just as
        // the View overload does.
        getDelegate().setContentView(layoutResID);
        bindBackButton();
    }

    @Override
    public void setContentView(View layoutView) {
        super.setContentView(layoutView);
        bindBackButton();
    }

    public void bindBackButton() {
        // Either header view may be missing from a layout; only a back button that is found gets a
        // click listener that finishes the activity.
        TextView backButton = findViewById(R.id.common_header_back_button);
        TextView titleView = findViewById(R.id.common_header_title);
        if (backButton != null) {
            backButton.setOnClickListener(v -> finish());
        }
    }
}
