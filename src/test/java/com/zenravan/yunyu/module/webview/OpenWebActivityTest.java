/*
 * Opens OpenWebActivity the way MainActivity's home tab does, through
 * OpenWebActivity.Companion.start with request code 2020, and exercises its load state, navigation
 * between items, marking as learned, and scroll hint under Robolectric. Robolectric does not
 * launch started activities or route their results. next() builds each reader from the intent it
 * recorded, and returned() hands a finished reader's result to the screen that started it, which
 * is how task_status values reach results. WebView callbacks are invoked by hand through the
 * shadow's clients. The stub server is read directly with the app's deviceId to see what marking
 * stored, and analytics actions are read from Sdk by code.
 */
package com.zenravan.yunyu.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import app.babyinfo.BabyInfoUtils;

import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.ui.MainActivity;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The reader as the home tab opens it: start from MainActivity (request 2020), against the stand-in. */
public class OpenWebActivityTest extends AppTest {

    /**
     * Set by every open() to a fresh MainActivity, so it is always the caller of the most recently
     * opened reader and the screen results finally return to.
     */
    private MainActivity main;
    /**
     * Holds the task_status extra of each result passed to the start callback, in arrival order,
     * or -2 when a result has no such extra.
     */
    private final List<Integer> results = new ArrayList<>();

    private OpenWebActivity open(WebData data) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OpenWebActivity.Companion.start(main, data, (requestCode, resultCode, intent) ->
                results.add(intent.getIntExtra("task_status", -2)));
        return next(main);
    }

    /** The OpenWebActivity the given screen started for result 2020, created. */
    private static OpenWebActivity next(Activity from) {
        // Removes the recorded start. Checking the request code confirms the reader was started
        // for result with 2020, not with a plain start.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(2020, started.requestCode);
        return Robolectric.buildActivity(OpenWebActivity.class, started.intent).setup().get();
    }

    /** Hands a finished screen's result to the screen that started it, as the platform does. */
    private static void returned(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The reader was built with the very intent its caller started, so passing it back lets
        // the shadow match the pending request code 2020. The finishing check first ensures a
        // result was actually set on the way out.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    

    /** What the stand-in answers this device (the app sends the deviceId header). */
    private static JSONObject server(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + path).openConnection();
        // A plain GET; the header makes the server answer with this device's columns and marks.
        c.setRequestProperty("deviceId", BabyInfoUtils.getDeviceId());
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static WebData.Builder task() {
        // A not-yet-learned type 1 task on day 0 with task id 201 and article id 0. Tests adjust
        // it through the builder, for example day(2), taskId(999) or showPrevious(true).
        return new WebData.Builder().type(1).url("https://docs.example/task/201.html").articleId(0)
                .taskId(201).taskStatus(0).taskName("喂养").title("学习正确的哺乳姿势").day(0);
    }

    /** The request the platform hands onReceivedError for a page's own (main frame) load or one of its parts. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Answers only isForMainFrame and getUrl; every other method of the request returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("isForMainFrame") ? (Object) mainFrame
                                : method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    /** What the next frame's draw does after a scroll (no frame is drawn under Robolectric). */
    private static void drawn(View scrolled) {
        // Calls the tree observer's dispatchOnScrollChanged so scroll listeners fire as after a
        // drawn frame. It then advances the main looper by 500 ms so work posted with a delay up
        // to that runs.
        ReflectionHelpers.callInstanceMethod(scrolled.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener handled the click, so a view with
        // no listener fails here.
        assertTrue(a.findViewById(id).performClick());
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void openLoadsTheUrlShowsTheTitleAndTheLoadState() throws Exception {
        OpenWebActivity web = open(task().build());
        WebView view = web.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(view);
        assertEquals("https://docs.example/task/201.html", shadow.getLastLoadedUrl());
        TextView title = web.findViewById(R.id.tv_title_info);
        assertEquals("学习正确的哺乳姿势", title.getText().toString());
        // The WebView is set never to load insecure content inside a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // The back button must have a real width after layout, otherwise the next check would pass
        // trivially. The title's maximum width is the bar's width minus two back-button widths,
        // for example 1080 - 2 × 120 = 840.
        int back = web.findViewById(R.id.tv_back).getWidth();
        assertTrue(back > 0);
        assertEquals(web.findViewById(R.id.ll_web_title).getWidth() - 2 * back, title.getMaxWidth());

        // A failed load: the error view shows once progress passes 90%, and 9169 says "fail".
        shadow.getWebViewClient().onPageStarted(view, shadow.getLastLoadedUrl(), null);
        // onPageStarted shows both the loading indicator and the state container over the page.
        assertTrue(shown(web, R.id.loading) && shown(web, R.id.web_state_container));
        // A main-frame host-lookup error marks the load as failed, but nothing shows until
        // progress is reported.
        shadow.getWebViewClient().onReceivedError(view, request(shadow.getLastLoadedUrl(), true), new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // At progress 100 a failed load swaps the loading view for the error view and logs 9169
        // with status fail.
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertTrue(shown(web, R.id.loadErrorkRootView));
        assertFalse(shown(web, R.id.loading));

        // Tapping the error view reloads (9171); the reload succeeds and the state view goes.
        click(web, R.id.loadErrorkRootView);
        // Tapping the error view reloads the WebView once and logs 9171.
        assertEquals(1, shadow.getReloadInvocations());
        shadow.getWebViewClient().onPageStarted(view, shadow.getLastLoadedUrl(), null);
        // This error comes from a part of the page, not the main frame, and carries a null error,
        // so the reload still counts as a success.
        shadow.getWebViewClient().onReceivedError(view, request("https://docs.example/a.png", false), null);
        shadow.getWebChromeClient().onProgressChanged(view, 95);
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertFalse(shown(web, R.id.web_state_container));
        // Two loads give two 9169 actions in order: the first fail and the reload success.
        List<JSONObject> loads = Sdk.actions("9169");
        assertEquals(2, loads.size());
        assertEquals("fail", loads.get(0).getJSONObject("aext").getString("status"));
        assertEquals("success", loads.get(1).getJSONObject("aext").getString("status"));
        assertEquals(1, Sdk.actions("9171").size());
    }

    @Test
    public void nextFetchesPerTypeAndOpensTheNextItemPreviousGoesBack() throws Exception {
        OpenWebActivity first = open(task().build());
        // The first item opened has no previous item. Next becomes enabled only after its next
        // item has been fetched, hence the wait.
        assertFalse(first.findViewById(R.id.article_previous_btn).isEnabled());
        Screen.idleUntil(() -> first.findViewById(R.id.article_next_btn).isEnabled());

        click(first, R.id.article_next_btn);
        OpenWebActivity second = next(first);
        // The second reader loads the next article the server returned for task 201, and its
        // previous button is enabled because it was opened from the first.
        assertEquals("https://docs.example/a/2011.html", shadowOf((WebView) second.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(second.findViewById(R.id.article_previous_btn).isEnabled());
        Screen.idleUntil(() -> second.findViewById(R.id.article_next_btn).isEnabled());
        click(second, R.id.article_next_btn);
        OpenWebActivity third = next(second);
        assertEquals("https://docs.example/a/2012.html", shadowOf((WebView) third.findViewById(R.id.web)).getLastLoadedUrl());
        // 2012 is the task's last article: the next button stays off, the bar stays for previous.
        Screen.idleUntil(() -> third.getViewModel().getKnowledgeStateLiveData().getValue() != null);
        assertFalse(third.findViewById(R.id.article_next_btn).isEnabled());
        assertTrue(shown(third, R.id.open_web_bottom_container));

        // Previous simply finishes the current reader, which returns to the one below it.
        click(third, R.id.article_previous_btn);
        assertTrue(third.isFinishing());
        // Each of the three readers logs one 9180 page action, and the last one's spm_cnt contains
        // ".page.last.".
        List<JSONObject> pages = Sdk.actions("9180");
        assertEquals(3, pages.size());
        assertTrue(pages.get(2).getString("spm_cnt").contains(".page.last."));

        // Knowledge (type 3) and question (type 2) items fetch their next item too.
        OpenWebActivity knowledge = open(new WebData.Builder().type(3).url("https://docs.example/k/401.html")
                .articleId(0).taskId(401).taskStatus(0).title("k").build());
        Screen.idleUntil(() -> knowledge.findViewById(R.id.article_next_btn).isEnabled());
        // A question item uses the question id to find its next item, so its next reader loads
        // 6021.
        OpenWebActivity question = open(new WebData.Builder().type(2).url("https://docs.example/a/6011.html")
                .articleId(6011).questionId(601).taskId(-1).taskStatus(-1).title("q").build());
        Screen.idleUntil(() -> question.findViewById(R.id.article_next_btn).isEnabled());
        click(question, R.id.article_next_btn);
        assertEquals("https://docs.example/a/6021.html", shadowOf((WebView) next(question).findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void markLearnedAndNotLearnedSwapsTheButtonsAndReturnsTheStatus() throws Exception {
        OpenWebActivity web = open(task().build());
        assertTrue(shown(web, R.id.web_has_learn_btn));
        click(web, R.id.web_has_learn_btn);
        Screen.idleUntil(() -> shown(web, R.id.web_not_learn_btn));
        assertFalse(shown(web, R.id.web_has_learn_btn));
        // Day 0's first column task now has taskStatus 1 on the server, so the mark was stored,
        // not just shown.
        JSONObject day = server("/api/column/days?start=0&end=0").getJSONArray("data").getJSONObject(0);
        assertEquals(1, day.getJSONObject("babyColumn").getJSONArray("secondColumnVos").getJSONObject(0)
                .getJSONArray("tasks").getJSONObject(0).getInt("taskStatus"));
        // The mark is logged as 9178 with the task id and status success.
        JSONObject marked = Sdk.actions("9178").get(0).getJSONObject("aext");
        assertEquals(201, marked.getInt("taskId"));
        assertEquals("success", marked.getString("status"));

        click(web, R.id.tv_back);
        returned(web, main);
        // Back finishes the reader with task_status 1, which reaches main as the only result.
        assertEquals(List.of(1), results);

        // A knowledge item marks through api/mark/setKnowledge; unmarking sends 9179.
        OpenWebActivity knowledge = open(new WebData.Builder().type(3).url("https://docs.example/k/401.html")
                .articleId(0).taskId(401).taskStatus(0).title("k").build());
        click(knowledge, R.id.web_has_learn_btn);
        Screen.idleUntil(() -> shown(knowledge, R.id.web_not_learn_btn));
        // A knowledge item's mark is visible under the knowledge listing for first column 4.
        assertEquals(1, server("/api/knowledge/get?firstColumnId=4").getJSONObject("data").getJSONArray("secondColumnVos")
                .getJSONObject(0).getJSONArray("tasks").getJSONObject(0).getInt("taskStatus"));
        click(knowledge, R.id.web_not_learn_btn);
        Screen.idleUntil(() -> shown(knowledge, R.id.web_has_learn_btn));
        // Unmarking is logged as 9179, with knowledgeId in place of taskId.
        JSONObject unmarked = Sdk.actions("9179").get(0).getJSONObject("aext");
        assertEquals(401, unmarked.getInt("knowledgeId"));
        assertEquals("success", unmarked.getString("status"));
    }

    /** Marked on a next article, the task of the day that was open is marked, and the status goes back page by page. */
    @Test
    public void markOnTheNextArticleReachesTheSameDayAndEveryCaller() throws Exception {
        // The task belongs to day 2, and that day must be the one marked even when the mark is
        // made on a later article.
        OpenWebActivity first = open(task().day(2).build());
        Screen.idleUntil(() -> first.findViewById(R.id.article_next_btn).isEnabled());
        click(first, R.id.article_next_btn);
        OpenWebActivity second = next(first);
        click(second, R.id.web_has_learn_btn);
        Screen.idleUntil(() -> shown(second, R.id.web_not_learn_btn));
        // Day 2's task has status 1 on the server, although the mark was made from the second
        // reader.
        JSONObject day = server("/api/column/days?start=2&end=2").getJSONArray("data").getJSONObject(0);
        assertEquals(1, day.getJSONObject("babyColumn").getJSONArray("secondColumnVos").getJSONObject(0)
                .getJSONArray("tasks").getJSONObject(0).getInt("taskStatus"));

        click(second, R.id.article_previous_btn);
        // Handing the second reader's result back makes the first reader switch to its not-learned
        // button as well.
        returned(second, first);
        assertTrue(shown(first, R.id.web_not_learn_btn));
        click(first, R.id.tv_back);
        returned(first, main);
        // Main receives a single result, 1, carried from the second reader through the first.
        assertEquals(List.of(1), results);
    }

    /** With neither a previous nor a next item the bar goes: kept in place for articles, collapsed for questions. */
    @Test
    public void aLoneItemHidesTheBottomBar() throws Exception {
        // Task 999 has neither a previous nor a next item, so the bar hides. For an article it
        // becomes INVISIBLE and keeps its space.
        OpenWebActivity article = open(task().taskId(999).build());
        Screen.idleUntil(() -> !shown(article, R.id.open_web_bottom_container));
        assertEquals(View.INVISIBLE, article.findViewById(R.id.open_web_bottom_container).getVisibility());
        OpenWebActivity question = open(new WebData.Builder().type(2).url("https://docs.example/a/8081.html")
                .articleId(8081).questionId(808).taskId(-1).taskStatus(-1).title("q").build());
        Screen.idleUntil(() -> !shown(question, R.id.open_web_bottom_container));
        // A question item with no neighbours removes the bar entirely with GONE.
        assertEquals(View.GONE, question.findViewById(R.id.open_web_bottom_container).getVisibility());
    }

    @Test
    public void scrollHintFollowsThePreviousButtonAndBackAndCloseFinish() throws Exception {
        OpenWebActivity web = open(task().showPrevious(true).build());
        View page = web.findViewById(R.id.web);
        // A 3000-pixel-high page makes the scroll view scrollable; the looper is idled so the new
        // height is laid out before scrolling.
        page.getLayoutParams().height = 3000; // a long page
        page.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = web.findViewById(R.id.sv_web);
        View bar = web.findViewById(R.id.rl_web_bottom);

        // At the bottom the bar moves up by 100; back at the top it returns to 0, both within 0.1.
        scroll.scrollTo(0, 3000);
        drawn(scroll);
        assertEquals(-100f, bar.getTranslationY(), 0.1f);
        scroll.scrollTo(0, 0);
        drawn(scroll);
        assertEquals(0f, bar.getTranslationY(), 0.1f);

        // Tapping tv_open_web_article_money also finishes the reader.
        click(web, R.id.tv_open_web_article_money);
        assertTrue(web.isFinishing());
    }
}
