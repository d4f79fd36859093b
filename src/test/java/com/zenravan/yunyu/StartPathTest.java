/*
 * Drives the app's start path through Robolectric. A SplashActivity is built from the package's
 * launch intent, and on a first run it shows the consent dialog. On later runs it makes a timed
 * jump to GuideActivity, and the tests also cover the guide's pager and buttons and the H5Activity
 * agreement pages with their BaseActivity behaviour. Each next screen is built from the intent the
 * previous one started, read back from its shadow, so the tests follow the same hand-offs and
 * extras the app uses. The flag stored under agree_privacy decides which branch a launch takes.
 * The main looper is advanced by hand to step the delayed jump, and analytics actions are read
 * back by action code through Sdk.actions.
 */
package com.zenravan.yunyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.module.guide.GuideActivity;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;
import com.zenravan.yunyu.module.webview.H5Activity;
import com.zenravan.yunyu.ui.SplashActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.login.listener.CoroutineUtils;
import app.manager.ActivityStack;
import app.ui.selectday.stateview.StateView;

/** The start path as the launcher reaches it: consent, the timed jump, the guide, the agreement pages (H5Activity on BaseActivity). */
public class StartPathTest extends AppTest {

    /**
     * Takes the launcher activity's intent from the package manager rather than building a bare
     * one, so the splash sees whatever the manifest's launch entry gives it. setup runs create,
     * start, resume and visible, and the controller is returned so callers can drive later
     * lifecycle steps themselves.
     */
    static ActivityController<SplashActivity> start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * For tests that only need the activity and never drive its lifecycle further.
     */
    static Activity launch() {
        return start().get();
    }

    /** The screen the activity started last, checked to be cls, built the way the app starts it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the newest recorded intent, so two calls on the same
        // activity read two different intents; if nothing was started the null intent fails here
        // with a NullPointerException rather than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps every extra the app put on it, which a fresh
        // Intent for cls would drop.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The consent dialog's link that covers the given title, tapped. */
    static void tapLink(TextView text, String title) {
        // The cast requires the dialog text to have been set as spanned text; a plain String would
        // fail here before any link is looked up.
        Spanned spanned = (Spanned) text.getText();
        // indexOf gives -1 when the title is missing, which shifts the span range so the count or
        // bounds checks below fail.
        int at = spanned.toString().indexOf(title);
        ClickableSpan[] links = spanned.getSpans(at, at + title.length(), ClickableSpan.class);
        // Exactly one clickable span may overlap the title, and it must start and end exactly on
        // the title's bounds, so a link spread over neighbouring text or two overlapping links
        // both fail.
        assertEquals(1, links.length);
        assertEquals(at, spanned.getSpanStart(links[0]));
        assertEquals(at + title.length(), spanned.getSpanEnd(links[0]));
        // Calls onClick directly instead of dispatching a touch, so no layout or hit testing is
        // needed.
        links[0].onClick(text);
    }

    @Test
    public void firstLaunchAsksConsentWhoseLinksOpenThePagesAndAgreeOpensTheGuide() {
        // No consent flag is stored here, so the splash takes the first-run branch and shows the
        // dialog.
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.dialog_privacy_txt);

        tapLink(text, "《用户服务协议》");
        // Each tap starts exactly one page, and reading the next started intent right after each
        // tap pairs every intent with the link that started it.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://agreement.example/service.html", page.getStringExtra("url"));
        assertEquals("服务协议", page.getStringExtra("title"));
        tapLink(text, "《隐私政策》");
        page = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://agreement.example/privacy.html", page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));

        View second = dialog.findViewById(R.id.dialog_next_txt);
        View firstPanel = dialog.findViewById(R.id.dialog_privacy_btn_container);
        View secondPanel = dialog.findViewById(R.id.dialog_privacy_next);
        // Cancel does not dismiss the dialog: it hides the text and first panel and shows the
        // second message and panel in the same dialog.
        dialog.findViewById(R.id.dialog_privacy_cancel).performClick();
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.GONE, firstPanel.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.VISIBLE, secondPanel.getVisibility());
        assertTrue(dialog.isShowing());
        // Tapping the second panel reverses the swap, restoring all four visibilities to their
        // first state.
        secondPanel.performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, firstPanel.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.GONE, secondPanel.getVisibility());

        // One agree click must store the flag, dismiss the dialog, start the guide and finish the
        // splash.
        dialog.findViewById(R.id.dialog_privacy_ensure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CoroutineUtils.getBoolean("agree_privacy", false));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchOpensTheGuideAfterOneAndAHalfSecondsAndReportsTheStartOncePerProcess() throws Exception {
        // With consent already stored, no dialog appears and the splash only schedules its delayed
        // jump.
        CoroutineUtils.putBoolean("agree_privacy", true);
        long launched = SystemClock.uptimeMillis(); // the fake clock also moves while the screen sets up
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Idles to 1 ms before the 1500 ms mark measured from before setup, since setup itself
        // moved the fake clock; for example if setup took 40 ms this idles 1459 ms, and nothing
        // may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launched + 1499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // 100 ms more passes 1500 ms, so the jump must fire inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second splash destroyed before its delay ends must start nothing, so the pending jump
        // has to be dropped with the activity.
        ActivityController<SplashActivity> leftEarly = start();
        leftEarly.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(leftEarly.get()).getNextStartedActivity());
        // Two splashes launched in this test, yet exactly one 9167 action may be recorded, with
        // status "1" in its aext.
        List<JSONObject> starts = Sdk.actions("9167");
        assertEquals(1, starts.size());
        JSONObject aext = starts.get(0).getJSONObject("aext");
        assertEquals("1", aext.getString("status"));
        // Only a non-negative duration is required, since its exact value depends on how far the
        // fake clock moved.
        assertTrue(Long.parseLong(aext.getString("duration")) >= 0);
    }

    @Test
    public void guideShowsThreePagesWithDotsReportsSkipAndGoAndIsNotShownAgain() throws Exception {
        CoroutineUtils.putBoolean("agree_privacy", true);
        Activity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // peek leaves the intent recorded so next can still take it below, and the kept copy lets
        // a second guide be built from the same intent later.
        Intent toGuide = shadowOf(splash).peekNextStartedActivity();
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        // The pager holds three pages; assertDots checks that exactly the dot for the current page
        // uses the selected drawable.
        assertEquals(3, pager.getAdapter().getCount());
        assertDots(guide, 0);
        View skip = guide.findViewById(R.id.guide_skip_btn);
        View go = guide.findViewById(R.id.guide_go_next);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, go.getVisibility());
        // Paging updates the dots, and only the last page swaps the skip button for go.
        pager.setCurrentItem(1);
        assertDots(guide, 1);
        pager.setCurrentItem(2);
        assertDots(guide, 2);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        // Finishing the guide stores last_hash_code as "45749880", and the last launch in this
        // test then expects the splash to go straight to IdentitySettingActivity instead of the
        // guide.
        assertEquals("45749880", CoroutineUtils.getString("last_hash_code", ""));
        assertEquals(IdentitySettingActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Go reports 9241 with an spm_cnt beginning launch.3.0, while skip on a fresh guide
        // reports 9240 beginning launch.1.0.
        assertTrue(Sdk.actions("9241").get(0).getString("spm_cnt").startsWith("YOUR_SPM_A_CODE.launch.3.0"));

        // A fresh guide from the same intent checks skip on its own, without any paging first.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        again.findViewById(R.id.guide_skip_btn).performClick();
        assertTrue(Sdk.actions("9240").get(0).getString("spm_cnt").startsWith("YOUR_SPM_A_CODE.launch.1.0"));
        assertTrue(again.isFinishing());

        // After the guide was completed, a new splash's delayed jump must lead past the guide.
        Activity nextLaunch = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(IdentitySettingActivity.class.getName(), shadowOf(nextLaunch).getNextStartedActivity().getComponent().getClassName());
    }

    /** An agreement page, reached as a first launch reaches it: the consent dialog's link. */
    static ActivityController<H5Activity> agreementPage(String link) {
        // Needs a first-run state: with consent already stored no dialog shows and getLatestDialog
        // returns null.
        Activity splash = launch();
        tapLink(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_txt), link);
        // Returns the controller rather than the activity so a test can pause, stop and destroy
        // the page itself.
        return Robolectric.buildActivity(H5Activity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    @Test
    public void h5PageLoadsItsUrlShowsItsTitleAndReloadsOnRetry() throws Exception {
        H5Activity h5 = agreementPage("《用户服务协议》").get();
        WebView web = h5.findViewById(R.id.web);
        assertEquals("https://agreement.example/service.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("服务协议", ((TextView) h5.findViewById(R.id.tv_title_info)).getText().toString());
        StateView state = h5.stateView;
        // The state view covers the page with its loading view until a page finish is reported.
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.VISIBLE, state.loadingView.getVisibility());

        // Mixed content is never allowed, so http resources on the https page are blocked.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // a failed image leaves the page shown; a failed page shows the retry view
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A sub-resource error (isForMainFrame false, null error) must be ignored, so the
        // following finish hides the state view as on success.
        client.onReceivedError(web, new MainFrame() {
            @Override public boolean isForMainFrame() { return false; }
        }, null);
        client.onPageFinished(web, "https://agreement.example/service.html");
        assertEquals(View.GONE, state.getVisibility());
        // A main-frame error is remembered, and the following finish shows the retry view instead
        // of hiding, with loading hidden.
        client.onReceivedError(web, new MainFrame(), new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "offline"; }
        });
        client.onPageFinished(web, "https://agreement.example/service.html");
        assertEquals(View.VISIBLE, state.retryView.getVisibility());
        assertEquals(View.GONE, state.loadingView.getVisibility());

        // Keeps the current network info so it can be restored after simulating being offline.
        ConnectivityManager network = (ConnectivityManager) MamaApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, retry must stay on the retry view and must not reload.
        shadowOf(network).setActiveNetworkInfo(null);
        state.retryView.performClick();
        assertEquals(View.VISIBLE, state.retryView.getVisibility());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, one retry reloads exactly once and reports action 9171 with a service page
        // prefix.
        state.retryView.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(Sdk.actions("9171").get(0).getString("spm_cnt").startsWith("YOUR_SPM_A_CODE.service.0.0"));
        // A clean finish after the reload hides the state view, so the earlier error does not
        // stick.
        client.onPageFinished(web, "https://agreement.example/service.html");
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void baseActivityColoursTheStatusBarKeepsTheStackListensToEventsAndGoesBack() {
        ActivityController<H5Activity> controller = agreementPage("《隐私政策》");
        H5Activity h5 = controller.get();
        // Create must colour the status bar white, add activityRef to ActivityStack and register
        // with the default EventBus.
        assertEquals(h5.getColor(R.color.white), h5.getWindow().getStatusBarColor());
        assertTrue(ActivityStack.activities.contains(h5.activityRef));
        assertTrue(EventBus.getDefault().isRegistered(h5));

        h5.findViewById(R.id.common_header_back_button).performClick();
        assertTrue(h5.isFinishing());
        // Only after destroy are both the stack entry and the EventBus registration expected to be
        // gone; finishing alone is not checked for either.
        controller.pause().stop().destroy();
        assertFalse(ActivityStack.activities.contains(h5.activityRef));
        assertFalse(EventBus.getDefault().isRegistered(h5));
    }

    /** A main-frame request, as the WebView hands one to onReceivedError. */
    static class MainFrame implements WebResourceRequest {
        @Override public Uri getUrl() { return Uri.parse("https://agreement.example/service.html"); }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
    }

    /**
     * Compares each dot by the resource id Robolectric records its background drawable was created
     * from, so a background built in code rather than from a resource would fail here.
     */
    private static void assertDots(GuideActivity guide, int current) {
        int[] dots = {R.id.guide_point_0, R.id.guide_point_1, R.id.guide_point_2};
        for (int i = 0; i < dots.length; i++) {
            int expected = i == current ? R.drawable.guide_point_selected : R.drawable.guide_point_normal;
            assertEquals("dot " + i, expected, shadowOf(guide.findViewById(dots[i]).getBackground()).getCreatedFromResId());
        }
    }
}
