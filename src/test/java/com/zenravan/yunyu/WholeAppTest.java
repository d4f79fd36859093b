/*
 * Walks the whole app in one Robolectric test. It starts at the launcher activity named by the
 * launch intent and goes through consent, guide skip and identity setting to the main screen and
 * every screen the home, question and mine tabs open. Each hop reads the intent the current screen
 * started and builds the named activity from it, so routing and extras match the app's. Screen
 * helpers tap views by their visible text and idle the main looper until a condition holds. The
 * home list is scrolled until a row's text is on screen before that row is tapped.
 */
package com.zenravan.yunyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.module.home.ColumnInfoActivity;
import com.zenravan.yunyu.module.search.SearchActivity;
import com.zenravan.yunyu.ui.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app as one: from the launcher through consent, guide and identity setting to the
 * main screen, each tab and the screens they open, each built from the intent the app starts,
 * against the stand-in.
 */
public class WholeAppTest extends AppTest {

    /** The screen the activity started last, opened from that intent. */
    private static Activity next(Activity from, String expected) throws Exception {
        // Only the simple class name is compared: the regex strips everything up to the last dot,
        // so ".module.home.TaskSectionActivity" becomes "TaskSectionActivity".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets work posted during creation run before the caller reads or taps
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void everyScreenOpensTheWayTheAppReachesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the intent rather than a fixed type, so the walk follows
        // whatever the manifest launches.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // No consent flag is stored yet, so the dialog shows and agree leads to the guide.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_ensure).performClick();
        Activity guide = next(splash, "GuideActivity");
        guide.findViewById(R.id.guide_skip_btn).performClick();
        Activity identity = next(guide, "IdentitySettingActivity");
        identity.findViewById(R.id.tv_enter).performClick();
        // Enter finishes the identity screen only after asynchronous work, so the walk waits for
        // that before reading the started intent.
        Screen.idleUntil(() -> identity.isFinishing());
        MainActivity main = (MainActivity) next(identity, "MainActivity");
        RecyclerView rows = main.findViewById(R.id.home_fragment_list);
        Screen.idleUntil(() -> rows.getAdapter().getItemCount() > 8); // the stand-in's day after the cached one
        // the home tab and what it opens
        Screen.tap(main.getWindow().getDecorView(), "宝宝信息");
        next(main, "SetBabyInfoActivity");
        row(main, rows, "宝宝专区");
        next(main, "TaskSectionActivity");
        row(main, rows, "学习正确的哺乳姿势");
        next(main, "OpenWebActivity");
        row(main, rows, "妈妈用品");
        next(main, "LabourGoodsActivity");
        // the question tab
        Screen.tap(main.getWindow().getDecorView(), "问答");
        Screen.idleUntil(() -> Screen.describe(main).contains("待产包要准备什么"));
        Screen.tap(main.getWindow().getDecorView(), "待产包要准备什么");
        next(main, "OpenWebActivity");
        // the mine tab
        Screen.tap(main.getWindow().getDecorView(), "我的");
        Screen.tap(main.getWindow().getDecorView(), main.getString(R.string.mine_title_login));
        next(main, "LoginPhoneActivity");
        Screen.tap(main.getWindow().getDecorView(), main.getString(R.string.mine_feedback));
        next(main, "FeedbackActivity");
        Screen.tap(main.getWindow().getDecorView(), main.getString(R.string.mine_about));
        Activity about = next(main, "AboutActivity");
        Screen.tap(about.getWindow().getDecorView(), main.getString(R.string.about_privacy));
        next(about, "H5Activity");
        // nothing in the app starts these two: the manifest lets an intent start them
        for (Class<? extends Activity> type : Arrays.asList(SearchActivity.class, ColumnInfoActivity.class)) {
            // Only checks that these screens set up without throwing.
            Robolectric.buildActivity(type, new Intent(app, type)).setup();
        }
    }

    /** Scrolls the home list to the row that shows the text and taps it. */
    private static void row(Activity main, RecyclerView rows, String text) {
        // Scrolls one position at a time and idles so newly bound rows appear in the description,
        // stopping once the text shows or the adapter runs out.
        for (int i = 0; i < rows.getAdapter().getItemCount() && !Screen.describe(main).contains(text); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screen.tap(rows, text);
    }
}
