/*
 * Starts MainActivity under Robolectric, watches the home tab's view model, and reads back rows,
 * texts, server queries and recorded events. Tests write the baby info with storeUser before
 * building a Home. Every activity a Home starts is kept in a static list until closeAll destroys
 * it. The constructor attaches its observers before the rest of the lifecycle runs, so even the
 * first published list is counted in headers. next and idle advance the main looper so that posted
 * work runs.
 */
package app.home.task;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.home.HomeItemBean;
import com.zenravan.yunyu.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.babyinfo.BabyInfoUtils;
import app.login.listener.CoroutineUtils;
import app.util.AppUtils;
import stubs.server.StubServer;

/** Test helper: MainActivity as IdentitySettingActivity starts it, its home tab, and read-backs. */
final class Home {
    /**
     * Static so that closeAll reaches activities started by any Home in a test; it is cleared once
     * they are destroyed.
     */
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    final MainActivity activity;
    final HomeFragment fragment;
    /** The header's baby-change text at each list the home page's view model published. */
    final List<String> headers = new ArrayList<>();
    /** Every error message the view model published. */
    final List<String> errors = new ArrayList<>();

    /** Stores the baby info as the identity screen does (userType 0 visitor, 1 pregnant, 2 born). */
    static void storeUser(int userType, int birthdayInDays) {
        // Clearing the cached baby info makes the app read the user JSON written below instead of
        // an earlier value.
        BabyInfoUtils.INSTANCE.setCachedBabyInfo(null);
        // birthday is now plus the days in milliseconds, so 20 gives a date 20 days ahead and -10
        // one ten days back; commit writes at once, before the activity reads it.
        AppUtils.prefs.edit().putString("user", "{\"gender\":2,\"naturalBirth\":2,\"pregnant\":1,\"birthday\":"
                + (System.currentTimeMillis() + birthdayInDays * 86400000L) + ",\"userType\":" + userType + "}").commit();
    }

    /** Starts MainActivity from the intent IdentitySettingActivity starts; waits for the stand-in's answer. */
    Home() {
        // Only create and start run here, so the observers are attached before postCreate, resume
        // and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).create().start();
        started.add(controller);
        activity = controller.get();
        fragment = activity.homeFragment;
        HomeColumnViewModel model = fragment.getViewModel();
        // Each published list appends the header's babyChange at that moment, so headers grows by
        // exactly one per list.
        model.getHomeItems().observeForever(list -> headers.add(model.getHeaderBean().babyChange));
        model.getErrorMessage().observeForever(errors::add);
        controller.postCreate(null).resume().visible();
        // Waits for either cached rows or an error, so a failed first load also returns, then runs
        // what is due on the looper.
        Screen.idleUntil(() -> !model.getCachedItems().isEmpty() || !errors.isEmpty());
        idle(0);
    }

    /** Ends the started activities, so their fragments leave the event bus. */
    static void closeAll() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /** Waits for that many more published lists. */
    void next(int count) {
        // Counts from the current size, so lists published before the call cannot satisfy the
        // wait.
        int target = headers.size() + count;
        Screen.idleUntil(() -> headers.size() >= target);
        idle(0);
    }

    /** Runs the main looper for that long (the header's delayed selections). */
    static void idle(long millis) {
        // Runs the tasks posted to the main looper that fall due within the given time; 0 runs
        // only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view holder of the row with this name (task, labour or column), scrolled into view. */
    RecyclerView.ViewHolder row(String name) {
        RecyclerView list = activity.findViewById(R.id.home_fragment_list);
        for (int i = 0; i < fragment.homeItems.size(); i++) {
            HomeItemBean bean = fragment.homeItems.get(i);
            if (name.equals(bean.getName()) || name.equals(bean.name)) {
                // The first matching row wins; scrolling first lets RecyclerView bind it, because
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out.
                list.scrollToPosition(i);
                idle(0);
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        // A name that matches no row fails the test and names the row.
        throw new AssertionError("no row " + name);
    }

    /** The viewTypes of the rows shown. */
    List<Integer> types() {
        List<Integer> out = new ArrayList<>();
        for (HomeItemBean bean : fragment.homeItems) out.add(bean.viewType);
        return out;
    }

    View text(String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextView with exactly this text under root, or null. */
    static View text(View root, String text) {
        // Only shown views count, so a hidden or collapsed text with the same words is passed
        // over.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        // Searches depth-first in child order and returns the first match; for a view that is not
        // a group, the loop condition stops at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The queries of api/column/days the stand-in got from this user. */
    static JsonArray asked() throws IOException {
        // Sends the same deviceId header as the app, plus userId when logged in, so that only this
        // user's queries come back.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + "/api/column/asked").openConnection();
        c.setRequestProperty("deviceId", BabyInfoUtils.getDeviceId());
        if (CoroutineUtils.isLogin()) c.setRequestProperty("userId", CoroutineUtils.getUserInfo().userId);
        try (InputStream in = c.getInputStream()) {
            // The answer is a JSON object whose data array holds one object per query.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** The aext of each action event recorded so far with that code, in order. */
    static List<String> events(String acode) {
        // optString gives an empty string for an event without aext.
        return Sdk.actions(acode).stream().map(event -> event.optString("aext")).collect(Collectors.toList());
    }
}
