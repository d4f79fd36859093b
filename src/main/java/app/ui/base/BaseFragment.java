/*
 * Adds lifecycle handling on top of AnalysisFragment for tab-style fragments that are shown and
 * hidden rather than replaced. Page tracking follows onHiddenChanged: hiding reports a page end
 * and showing reports a page start. onLazyLoad fires once, the first time the fragment is both
 * resumed and not hidden, whichever of onResume and onHiddenChanged brings that about. The loading
 * dialog and the placeholder are built on first use and then reused, and showing the placeholder
 * dismisses the dialog.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenravan.yunyu.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analysis.AnalysisFragment;
import app.reflect.TypeBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the tab and page fragments: page tracking (AnalysisFragment), EventBus registration, a
 * first-show lazy load, and the loading dialog and placeholder over the root view.
 */
public class BaseFragment extends AnalysisFragment {

    /**
     * Uses the simple class name, so each subclass gets its own tag.
     */
    public final String tag = getClass().getSimpleName();

    public View rootView;

    /** The empty / error view laid over the root view, once one was shown. */
    public View placeholderView;

    /** The loading dialog, once one was shown. */
    public Dialog dialog;

    public boolean lazyLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus rejects registering a class with no
        // @Subscribe method, and onMessageEvent supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            lazyLoadOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) onPageHide(); else onPageShow();
        // Only a shown, resumed fragment loads; a fragment that is unhidden before it resumes
        // waits for onResume.
        if (!hidden && isResumed()) {
            lazyLoadOnce();
        }
    }

    private void lazyLoadOnce() {
        if (!lazyLoaded) {
            // Set before the call, so a show that happens during onLazyLoad does not load a second
            // time.
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** Receives the app's TypeBase events on the main thread; subclasses react to theirs. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TypeBase event) {
    }

    public void setRootView(View view) {
        rootView = view;
    }

    /** Runs once, the first time the fragment is resumed while shown. */
    public void onLazyLoad() {
    }

    public void loadData() {
    }

    public void reload() {
    }

    public void retry() {
        reload();
    }

    public void clearFindViewByIdCache() {
    }

    public void onPageShow() {
        reportPageStart();
    }

    public void onPageHide() {
        reportPageEnd();
    }

    public void onPageResumed() {
        // A hidden fragment reports nothing on resume; its page starts when it is shown.
        if (!isHidden()) {
            onPageShow();
        }
    }

    public void showLoading() {
        if (dialog == null) {
            // Built once against the current context and reused on later calls.
            dialog = new AlertDialog.Builder(requireContext()).setView(R.layout.view_state_loading).create();
        }
        dialog.show();
    }

    /** Lays the placeholder over the root view with the message (if any); a tap calls onRetry. */
    public void showPlaceholder(String message, Function1<? super View, Unit> onRetry) {
        if (dialog != null) dialog.dismiss();
        // Only a ViewGroup root can hold the placeholder; with any other root nothing is shown.
        if (placeholderView == null && rootView instanceof ViewGroup) {
            placeholderView = LayoutInflater.from(rootView.getContext())
                    .inflate(R.layout.view_state_retry, (ViewGroup) rootView, false);
            ((ViewGroup) rootView).addView(placeholderView);
        }
        if (placeholderView != null) {
            // An empty message keeps the text already shown, and the retry layout's root must be a
            // TextView for this cast.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) placeholderView).setText(message);
            }
            // A null onRetry removes any earlier listener, so taps then do nothing.
            placeholderView.setOnClickListener(onRetry == null ? null : onRetry::invoke);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the placeholder (and the loading dialog), showing the content again. */
    public void hidePlaceholder() {
        if (dialog != null) dialog.dismiss();
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
    }
}
