/*
 * Shows one web page from a WebData passed in the "web_data" intent extra and tracks whether the
 * user has marked it learned. onCreate configures the layout and WebView for the data's type (1, 2
 * or 3), wires click listeners and view-model observers, loads the url and launches one view-model
 * coroutine chosen by that type. The WebViewClient and WebChromeClient share the loadSucceeded and
 * pageLoaded flags: onPageStarted resets them, a main-frame error clears loadSucceeded, and
 * onProgressChanged turns them into the content or error view plus a load-result event.
 * setLearnState keeps webData.taskStatus and the two learn buttons in step, and onBackPressed
 * hands a changed status back to the caller.
 */
package com.zenravan.yunyu.module.webview;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.ui.view.BaseWebView;

import java.io.File;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;


import unnamed.ArticleButtonObserver;
import unnamed.OpenWebClickListener;

import app.login.listener.CoroutineUtils;
import app.web.listener.CheckResultReporter;
import app.web.listener.FetchNextArticle;
import app.web.listener.FetchNextKnowledge;
import app.web.listener.FetchQuestion;
import app.web.listener.ScrollVisibilityListener;
import app.web.listener.TitleWidthUpdater;
import app.web.listener.WebNextClickListener;
import app.web.listener.WebViewViewModel;
import app.ui.base.BaseActivity;
import app.analysis.ContentIdUtils;
import app.result.ActivityResultCallback;
import app.result.ResultCallbackActivity;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launched through Companion.start with request code 2020; views are read through
 * findCachedViewById, so repeated lookups of the same id are cheap.
 */
public final class OpenWebActivity extends BaseActivity {
    /**
     * Single holder for the start helper; its constructor is private, so this field is the only
     * instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Maps a view id (boxed Integer) to its View. It is created on the first findCachedViewById
     * call and filled on demand.
     */
    public HashMap viewCache;
    /**
     * Bound with plain findViewById in onCreate rather than through the cache, and given
     * OpenWebClickListener selector 0.
     */
    public TextView actionButton;
    /**
     * True while the bottom bar sits in its raised hint position. onProgressChanged sets it before
     * starting hintAnimator and hideHint clears it before reversing, so each start is paired with
     * at most one reverse.
     */
    public boolean animating;

    // Slides the bottom bar up to hint at it.
    public final Lazy hintAnimator = LazyKt.lazy(new Function0<ObjectAnimator>() {
        @Override
        public ObjectAnimator invoke() {
            // Moves rl_web_bottom from translationY 0 to -100 px in 50 ms; hideHint plays the same
            // animator in reverse to bring it back to 0. Being lazy, it is only built the first
            // time the hint is shown.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    (RelativeLayout) OpenWebActivity.this.findCachedViewById(R.id.rl_web_bottom),
                    "translationY", 0.0F, -100.0F);
            animator.setDuration(50L);
            return animator;
        }
    });
    /**
     * Stays -1 unless onCreate copies taskStatus from intent data. onBackPressed compares against
     * it to decide whether the status changed.
     */
    public int initialTaskStatus = -1;
    /**
     * Starts true and is reset to true by every onPageStarted; only a main-frame error in
     * onReceivedError sets it false.
     */
    public boolean loadSucceeded = true;
    /**
     * Set once a successful load passes 90% progress. Later failures for that page skip the error
     * branch, because it requires this to be false.
     */
    public boolean pageLoaded;
    /**
     * Reset in onCreate right before loadUrl; reportLoadResult reports the milliseconds elapsed
     * since this time.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Scoped to this activity by ViewModelProvider and created on the first getViewModel call.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<WebViewViewModel>() {
        @Override
        public WebViewViewModel invoke() {
            return new ViewModelProvider(OpenWebActivity.this).get(WebViewViewModel.class);
        }
    });
    /**
     * Never null once onCreate has run, since a default-built WebData replaces a missing extra.
     * setLearnState writes taskStatus into it in place.
     */
    public WebData webData;
    /**
     * Turns the load flags into visible state once progress passes 90; below that it does nothing,
     * so earlier progress callbacks leave the loading view alone.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The page counts as finished once progress passes 90%.
            if (newProgress > 90) {
                OpenWebActivity activity = OpenWebActivity.this;
                // Success path: hide the loading/state container and report success. Then, if the
                // bottom container is showing, play the hint animation.
                if (activity.loadSucceeded) {
                    activity.pageLoaded = true;
                    RelativeLayout stateContainer = (RelativeLayout) activity.findCachedViewById(R.id.web_state_container);
                    // The report fires only when the container was not already GONE (8). With
                    // progress callbacks at 95 and then 100, the first hides it and reports, and
                    // the second finds it GONE and reports nothing.
                    if (stateContainer == null || stateContainer.getVisibility() != 8) {
                        RelativeLayout hiddenStateContainer = (RelativeLayout) activity.findCachedViewById(R.id.web_state_container);
                        if (hiddenStateContainer != null) {
                            hiddenStateContainer.setVisibility(8);
                        }
                        activity.reportLoadResult(true);
                    }
                    RelativeLayout bottomContainer = (RelativeLayout) OpenWebActivity.this.findCachedViewById(R.id.open_web_bottom_container);
                    // The hint only plays while the bottom container is VISIBLE (0) and some part
                    // of the previous button is on screen.
                    if (bottomContainer != null && bottomContainer.getVisibility() == 0) {
                        TextView previousButton = (TextView) OpenWebActivity.this.findCachedViewById(R.id.article_previous_btn);
                        // getLocalVisibleRect returns true when any part of the view is visible in
                        // its window.
                        Boolean visible = previousButton != null ? previousButton.getLocalVisibleRect(new Rect()) : null;
                        if (visible) {
                            OpenWebActivity current = OpenWebActivity.this;
                            if (!current.animating) {
                                current.animating = true;
                                ((ObjectAnimator) current.hintAnimator.getValue()).start();
                            }
                        }
                    }
                } else if (!activity.pageLoaded) {
                    // Failure path, taken only while no successful load has been seen for this
                    // page: show the state container with the spinner and tip hidden, then show
                    // the error view.
                    RelativeLayout stateContainer = (RelativeLayout) activity.findCachedViewById(R.id.web_state_container);
                    if (stateContainer != null) {
                        stateContainer.setVisibility(0);
                    }
                    ProgressBar loading = (ProgressBar) activity.findCachedViewById(R.id.loading);
                    if (loading != null) {
                        loading.setVisibility(8);
                    }
                    TextView loadingTip = (TextView) activity.findCachedViewById(R.id.loading_tip);
                    if (loadingTip != null) {
                        loadingTip.setVisibility(8);
                    }
                    RelativeLayout errorView = (RelativeLayout) activity.findCachedViewById(R.id.loadErrorkRootView);
                    // The error view is shown and the failure reported only when it is not already
                    // VISIBLE, so later progress callbacks do not report again.
                    if (errorView == null || errorView.getVisibility() != 0) {
                        RelativeLayout shownErrorView = (RelativeLayout) activity.findCachedViewById(R.id.loadErrorkRootView);
                        if (shownErrorView != null) {
                            shownErrorView.setVisibility(0);
                        }
                        activity.reportLoadResult(false);
                    }
                }
            }
        }
    };
    public final WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each navigation starts a fresh attempt: the flags are reset, and the state
            // container, spinner and tip are shown while the error view is hidden.
            // onProgressChanged later replaces this state.
            OpenWebActivity activity = OpenWebActivity.this;
            activity.loadSucceeded = true;
            activity.pageLoaded = false;
            RelativeLayout stateContainer = (RelativeLayout) activity.findCachedViewById(R.id.web_state_container);
            if (stateContainer != null) {
                stateContainer.setVisibility(0);
            }
            ProgressBar loading = (ProgressBar) activity.findCachedViewById(R.id.loading);
            if (loading != null) {
                loading.setVisibility(0);
            }
            TextView loadingTip = (TextView) activity.findCachedViewById(R.id.loading_tip);
            if (loadingTip != null) {
                loadingTip.setVisibility(0);
            }
            RelativeLayout errorView = (RelativeLayout) activity.findCachedViewById(R.id.loadErrorkRootView);
            if (errorView != null) {
                errorView.setVisibility(8);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Runs before the flag change below, so the default handling is kept.
            super.onReceivedError(view, request, error);
            // This only records the failure of the page's own load, not of an image or script. The
            // loading and error views are switched in onProgressChanged once progress passes 90%.
            if (request.isForMainFrame()) OpenWebActivity.this.loadSucceeded = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Pages with certificate errors are not loaded.
            if (handler != null) {
                handler.cancel();
            }
        }
    };

    public static final class Companion {
        private Companion() {
        }

        /**
         * Registers the callback under request code 2020 in the caller's resultCallbacks, then
         * starts this activity with that same code so the result can be matched to it. webData
         * travels as the "web_data" extra that onCreate reads.
         */
        public final void start(ResultCallbackActivity resultCallbackActivity, WebData webData, ActivityResultCallback callback) {
            Intent intent = new Intent(resultCallbackActivity, OpenWebActivity.class);
            intent.putExtra("web_data", webData);
            resultCallbackActivity.resultCallbacks.put(2020, callback);
            resultCallbackActivity.startActivityForResult(intent, 2020);
        }
    }

    public final WebViewViewModel getViewModel() {
        return (WebViewViewModel) this.viewModel.getValue();
    }

    /**
     * Undoes the bottom-bar hint only if it is currently raised, so a call without a prior start
     * does not reverse the animator.
     */
    public static final void hideHint(OpenWebActivity activity) {
        if (activity.animating) {
            activity.animating = false;
            ((ObjectAnimator) activity.hintAnimator.getValue()).reverse();
        }
    }

    /**
     * Static entry that only forwards to setLearnState.
     */
    public static final void updateLearnState(OpenWebActivity activity, boolean learned) {
        activity.setLearnState(learned);
    }

    /**
     * Combines this page's pageId and pvId with the given block and position ids through
     * BuryUtils.getBury.
     */
    public static final BuryPointBean getBuryPoint(OpenWebActivity activity, String blockId, String positionId) {
        return BuryUtils.getBury(activity.pageId, blockId, positionId, activity.pvId);
    }

    /**
     * Builds analytics params from webData by type. Type 1 puts taskId, type 2 puts questionId and
     * type 3 puts taskId under "knowledgeId". Each also adds content_id taken from the url.
     * Example: type 2, questionId 7 gives {"questionId":7,"content_id":...}. Any other type, or a
     * null type, returns "" rather than "{}". A JSON exception is swallowed and whatever was
     * already put is returned.
     */
    public static final String buildContentParams(OpenWebActivity activity) {
        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            WebData data = activity.webData;
            Integer type = data != null ? data.type : null;
            if (type == null || type.intValue() != 1) {
                if (type == null || type.intValue() != 2) {
                    if (type == null || type.intValue() != 3) {
                        return "";
                    }
                    WebData knowledgeData = activity.webData;
                    jsonObject.put("knowledgeId", knowledgeData != null ? knowledgeData.taskId : null);
                    WebData urlData = activity.webData;
                    if (urlData != null) {
                        url = urlData.url;
                    }
                } else {
                    WebData questionData = activity.webData;
                    jsonObject.put("questionId", questionData != null ? questionData.questionId : null);
                    WebData urlData = activity.webData;
                    if (urlData != null) {
                        url = urlData.url;
                    }
                }
            } else {
                WebData taskData = activity.webData;
                jsonObject.put("taskId", taskData != null ? taskData.taskId : null);
                WebData urlData = activity.webData;
                if (urlData != null) {
                    url = urlData.url;
                }
            }
            // Shared by all three types; url stays null only when webData is null, and that case
            // already returned "".
            jsonObject.put("content_id", ContentIdUtils.extractContentId(url));
        } catch (Exception ignored) {
        }
        return jsonObject.toString();
    }

    /**
     * Sets up the page for one WebData: layout and views first, then WebView settings and clients,
     * listeners and observers, then the load and the type-specific fetch.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before anything reads pageId, such as getBuryPoint or the analytics listeners.
        this.pageId = "content";
        setContentView(R.layout.activity_web);
        WebData intentData = (WebData) getIntent().getSerializableExtra("web_data");
        this.webData = intentData;
        // Without an intent extra, a default WebData is used and initialTaskStatus stays -1.
        if (intentData == null) {
            this.webData = new WebData.Builder().build();
        } else {
            this.initialTaskStatus = intentData.taskStatus;
        }
        // The page's content id comes from the url, so analytics for this screen are keyed by the
        // loaded address.
        this.pageInfo = new PageInfoBean(ContentIdUtils.extractContentId(this.webData != null ? this.webData.url : null), "", "", "");
        this.actionButton = (TextView) findViewById(R.id.tv_open_web_article_money);
        findViewById(R.id.tv_webview);
        // Pull-to-refresh and load-more are both off while over-scroll drag stays on, so the
        // layout only gives an elastic drag.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.open_web_refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
        }
        SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout) findCachedViewById(R.id.open_web_refresh_layout);
        if (refreshLayout2 != null) {
            refreshLayout2.setEnableLoadMore(false);
        }
        SmartRefreshLayout refreshLayout3 = (SmartRefreshLayout) findCachedViewById(R.id.open_web_refresh_layout);
        if (refreshLayout3 != null) {
            refreshLayout3.setEnableOverScrollDrag(true);
        }
        // The previous button's enabled state comes from webData.showPrevious; the next button
        // starts disabled.
        TextView previousButton = (TextView) findCachedViewById(R.id.article_previous_btn);
        if (previousButton != null) {
            Boolean showPrevious = this.webData != null ? this.webData.showPrevious : null;
            previousButton.setEnabled(showPrevious.booleanValue());
        }
        TextView nextButton = (TextView) findCachedViewById(R.id.article_next_btn);
        if (nextButton != null) {
            nextButton.setEnabled(false);
        }
        // The bottom bar is VISIBLE (0) only for types 1 and 3 and GONE (8) for every other type,
        // including a null type.
        RelativeLayout bottomBar = (RelativeLayout) findCachedViewById(R.id.rl_web_bottom);
        if (bottomBar != null) {
            Integer bottomBarType = this.webData != null ? this.webData.type : null;
            bottomBar.setVisibility((bottomBarType == null || bottomBarType.intValue() != 3)
                    && (bottomBarType == null || bottomBarType.intValue() != 1) ? 8 : 0);
        }
        // Type 2 gets a bottom container that wraps its content (-2 is WRAP_CONTENT).
        if (this.webData != null && this.webData.type == 2) {
            RelativeLayout bottomContainer = (RelativeLayout) findCachedViewById(R.id.open_web_bottom_container);
            bottomContainer.getLayoutParams().height = -2;
        }
        // The bottom container shows for types 1, 2 and 3 and is GONE otherwise.
        RelativeLayout bottomContainer = (RelativeLayout) findCachedViewById(R.id.open_web_bottom_container);
        if (bottomContainer != null) {
            Integer containerType = this.webData != null ? this.webData.type : null;
            bottomContainer.setVisibility(containerType != null && containerType.intValue() == 3
                    || containerType != null && containerType.intValue() == 1
                    || containerType != null && containerType.intValue() == 2 ? 0 : 8);
        }
        // A taskStatus of 1 counts as learned; any other value goes through the unlearned branch,
        // which also rewrites taskStatus to 0.
        setLearnState(this.webData != null && this.webData.taskStatus == 1);
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.ll_web_title);
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
        }
        // Turns on JavaScript, DOM storage and file access for the page. Cache mode 2 is
        // LOAD_NO_CACHE, so each load goes to the network.
        WebSettings settings = ((BaseWebView) findCachedViewById(R.id.web)).getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        File filesDir = getFilesDir();
        settings.setGeolocationDatabasePath(filesDir.getPath());
        settings.setCacheMode(2);
        settings.setBuiltInZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(false);
        ((BaseWebView) findCachedViewById(R.id.web)).refreshDrawableState();
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(false);
        // No http resources load inside https pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        BaseWebView baseWebView = (BaseWebView) findCachedViewById(R.id.web);
        WebSettings webSettings = baseWebView.getSettings();
        if (webSettings != null) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ((BaseWebView) findCachedViewById(R.id.web)).setWebViewClient(this.webClient);
        ((BaseWebView) findCachedViewById(R.id.web)).setWebChromeClient(this.chromeClient);
        // Scroll changes on sv_web go to ScrollVisibilityListener.
        ScrollView scrollView = (ScrollView) findCachedViewById(R.id.sv_web);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityListener(this));
        TextView backButton = (TextView) findCachedViewById(R.id.tv_back);
        if (backButton != null) {
            // Posted so TitleWidthUpdater runs on the main thread after this onCreate returns,
            // once the title row has been laid out.
            backButton.post(new TitleWidthUpdater(this));
        }
        // One listener class serves the action button, both learn buttons, the previous and back
        // buttons and the error view; the integer selector (0 to 5) tells them apart. The next
        // button has its own WebNextClickListener.
        this.actionButton.setOnClickListener(new OpenWebClickListener(0, this));
        RelativeLayout notLearnButton = (RelativeLayout) findCachedViewById(R.id.web_not_learn_btn);
        if (notLearnButton != null) {
            notLearnButton.setOnClickListener(new OpenWebClickListener(1, this));
        }
        TextView hasLearnButton = (TextView) findCachedViewById(R.id.web_has_learn_btn);
        if (hasLearnButton != null) {
            hasLearnButton.setOnClickListener(new OpenWebClickListener(2, this));
        }
        TextView previousButtonView = (TextView) findCachedViewById(R.id.article_previous_btn);
        if (previousButtonView != null) {
            previousButtonView.setOnClickListener(new OpenWebClickListener(3, this));
        }
        TextView backView = (TextView) findCachedViewById(R.id.tv_back);
        if (backView != null) {
            backView.setOnClickListener(new OpenWebClickListener(4, this));
        }
        TextView nextButtonView = (TextView) findCachedViewById(R.id.article_next_btn);
        if (nextButtonView != null) {
            nextButtonView.setOnClickListener(new WebNextClickListener(this));
        }
        RelativeLayout errorView = (RelativeLayout) findCachedViewById(R.id.loadErrorkRootView);
        if (errorView != null) {
            errorView.setOnClickListener(new OpenWebClickListener(5, this));
        }
        // Observers are bound to this activity's lifecycle; ArticleButtonObserver selectors 0, 1
        // and 2 tell the task-state, knowledge-state and result streams apart.
        getViewModel().setListener(new CheckResultReporter(this));
        getViewModel().getTaskStateLiveData().observe(this, new ArticleButtonObserver<>(0, this));
        getViewModel().getKnowledgeStateLiveData().observe(this, new ArticleButtonObserver<>(1, this));
        getViewModel().getResultLiveData().observe(this, new ArticleButtonObserver<>(2, this));
        // Reset just before the load so the reported duration covers only the page load, not the
        // setup above.
        this.startTime = System.currentTimeMillis();
        // webClient and chromeClient are already attached, so this first load drives the state
        // views and the load-result report.
        BaseWebView contentWebView = (BaseWebView) findCachedViewById(R.id.web);
        if (contentWebView != null) {
            contentWebView.loadUrl(this.webData != null ? this.webData.url : null);
        }
        // Exactly one fetch is launched per type. Type 1 runs FetchNextArticle(taskId, articleId)
        // and type 3 runs FetchNextKnowledge(articleId, taskId), both with string ids in that
        // argument order. Type 2 runs FetchQuestion with int ids. Any other type launches nothing.
        Integer contentType = this.webData != null ? this.webData.type : null;
        if (contentType == null || contentType.intValue() != 1) {
            if (contentType == null || contentType.intValue() != 3) {
                if (contentType != null && contentType.intValue() == 2) {
                    WebViewViewModel questionViewModel = getViewModel();
                    Integer articleId = this.webData != null ? this.webData.articleId : null;
                    int articleIdValue = articleId.intValue();
                    Integer questionId = this.webData != null ? this.webData.questionId : null;
                    int questionIdValue = questionId.intValue();
                    // Launched in viewModelScope, so the fetch lives as long as the view model
                    // rather than this activity instance.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(questionViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new FetchQuestion(questionViewModel, articleIdValue, questionIdValue).invoke(continuation));
                }
            } else {
                WebViewViewModel knowledgeViewModel = getViewModel();
                // The ids are turned into text by appending to a StringBuilder: articleId 12
                // becomes "12", and a null id becomes "null".
                StringBuilder articleIdBuilder = new StringBuilder();
                articleIdBuilder.append(this.webData != null ? this.webData.articleId : null);
                articleIdBuilder.append("");
                String articleIdText = articleIdBuilder.toString();
                StringBuilder taskIdBuilder = new StringBuilder();
                taskIdBuilder.append(this.webData != null ? this.webData.taskId : null);
                taskIdBuilder.append("");
                String taskIdText = taskIdBuilder.toString();
                BuildersKt.launch(ViewModelKt.getViewModelScope(knowledgeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new FetchNextKnowledge(knowledgeViewModel, articleIdText, taskIdText).invoke(continuation));
            }
        } else {
            WebViewViewModel articleViewModel = getViewModel();
            StringBuilder taskIdBuilder = new StringBuilder();
            taskIdBuilder.append(this.webData != null ? this.webData.taskId : null);
            taskIdBuilder.append("");
            String taskIdText = taskIdBuilder.toString();
            StringBuilder articleIdBuilder = new StringBuilder();
            articleIdBuilder.append(this.webData != null ? this.webData.articleId : null);
            articleIdBuilder.append("");
            String articleIdText = articleIdBuilder.toString();
            BuildersKt.launch(ViewModelKt.getViewModelScope(articleViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new FetchNextArticle(articleViewModel, taskIdText, articleIdText).invoke(continuation));
        }
        // The title comes from webData.title and is set after the load has been started.
        TextView titleView = (TextView) findCachedViewById(R.id.tv_title_info);
        if (titleView != null) {
            titleView.setText(this.webData != null ? this.webData.title : null);
        }
    }

    /**
     * Sends event "9169" with the page bury point and a JSON body. Example: a successful load
     * finishing 1200 ms after startTime sends {"duration":"1200","status":"success"}. The duration
     * is a string, and a JSON failure sends whatever was put before it.
     */
    public final void reportLoadResult(boolean success) {
        String status = success ? "success" : "fail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", String.valueOf(System.currentTimeMillis() - this.startTime));
            jsonObject.put("status", status);
        } catch (Exception ignored) {
        }
        SHEvent.event("9169", this.pageBuryPoint, jsonObject.toString());
    }

    /**
     * Keeps webData.taskStatus and the learn buttons in step: learned sets status 1, hides
     * web_has_learn_btn and shows web_not_learn_btn; otherwise it sets status 0 and swaps the two.
     */
    public final void setLearnState(boolean learned) {
        if (learned) {
            WebData learnedData = this.webData;
            if (learnedData != null) {
                learnedData.taskStatus = 1;
            }
            TextView textView = (TextView) findCachedViewById(R.id.web_has_learn_btn);
            if (textView != null) {
                textView.setVisibility(8);
            }
            RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.web_not_learn_btn);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(0);
            }
            return;
        }
        WebData unlearnedData = this.webData;
        if (unlearnedData != null) {
            unlearnedData.taskStatus = 0;
        }
        TextView hasLearnButton = (TextView) findCachedViewById(R.id.web_has_learn_btn);
        if (hasLearnButton != null) {
            hasLearnButton.setVisibility(0);
        }
        RelativeLayout notLearnButton = (RelativeLayout) findCachedViewById(R.id.web_not_learn_btn);
        if (notLearnButton != null) {
            notLearnButton.setVisibility(8);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result extra "task_status" is -1 when the status is unchanged since launch, otherwise
        // the current status. Example: launched with 0 and marked learned returns 1; marking it
        // learned and then unlearned again returns -1.
        int initialStatus = this.initialTaskStatus;
        Integer currentStatus = this.webData != null ? this.webData.taskStatus : null;
        if (initialStatus == currentStatus.intValue()) {
            intent.putExtra("task_status", -1);
        } else {
            Integer taskStatus = this.webData != null ? this.webData.taskStatus : null;
            intent.putExtra("task_status", taskStatus.intValue());
        }
        // -1 is RESULT_OK; the result is set before finish so the caller receives it.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy tears down the activity.
        BaseWebView baseWebView = (BaseWebView) findCachedViewById(R.id.web);
        if (baseWebView != null) {
            baseWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        BaseWebView baseWebView = (BaseWebView) findCachedViewById(R.id.web);
        if (baseWebView != null) {
            // Pauses the WebView along with the activity; onResume below resumes it before
            // super.onResume.
            baseWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        BaseWebView baseWebView = (BaseWebView) findCachedViewById(R.id.web);
        if (baseWebView != null) {
            baseWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Memoizes findViewById by id. Example: the first call for R.id.web looks it up and caches it,
     * and later calls return the cached view. A null result is stored too, but a null entry is
     * looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /** Companion.start as a static method, for Kotlin callers (which cannot reach the Companion field). */
    public static void start(ResultCallbackActivity resultCallbackActivity, WebData webData, ActivityResultCallback callback) {
        // Same as Companion.start.
        Companion.start(resultCallbackActivity, webData, callback);
    }
}
