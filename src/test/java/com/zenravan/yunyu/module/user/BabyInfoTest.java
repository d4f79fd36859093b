/*
 * Drives the identity screen reached through the guide's skip button, and the baby-info edit
 * screen, under Robolectric. It checks what each screen shows, what it caches and stores, and what
 * the stub server ends up holding. identity() builds the screen from the intent the guide started,
 * and edit() seeds the "user" preference before building its screen. state() turns the selection
 * and row visibility into one comparable string, actions() reads recorded analytics events by
 * code, and api() posts forms straight to the server with this device's id so the test sees the
 * server's copy. Asynchronous steps are awaited with Screen.idleUntil, and save() keeps an
 * EventBus subscriber registered only while a save runs.
 */
package com.zenravan.yunyu.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.guide.GuideActivity;
import com.zenravan.yunyu.ui.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.babyinfo.BabyInfoUtils;
import app.home.task.HomeFragment;
import app.login.callback.AfterLoginCallback;
import app.login.callback.LoginPresenter;
import app.reflect.ClassRef;
import app.reflect.ClassWrapper;
import app.reflect.TypeBase;
import app.util.AppUtils;
import stubs.server.StubServer;

/** The identity screen the guide's end starts and the baby-info edit screen, against the stand-in. */
public class BabyInfoTest extends AppTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy年MM月dd日");

    /** The identity screen as the guide's skip starts it. */
    private static IdentitySettingActivity identity() {
        // The identity screen is only reached through the guide. Clicking its skip button must
        // record a started activity, and that intent, extras included, is what builds
        // IdentitySettingActivity.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_skip_btn).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        return Robolectric.buildActivity(IdentitySettingActivity.class, next).setup().get();
    }

    /**
     * The preference is written with commit before the activity is built, so the screen's creation
     * already sees the stored info. Passing null writes nothing, which is how a visitor with no
     * stored info is set up.
     */
    private static SetBabyInfoActivity edit(UserBabyInfo stored) {
        if (stored != null) {
            AppUtils.prefs.edit().putString("user", new Gson().toJson(stored)).commit();
        }
        return Robolectric.buildActivity(SetBabyInfoActivity.class, new Intent()).setup().get();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reports the next
        // start, or null when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Selected ids among the given ones, and whether the birth-type and sex rows show, with the date label. */
    private static String state(Activity activity, int... ids) {
        // Builds, for example, "iv_baby_borned tv_born_pao tv_girl rows 宝宝生日". It lists the
        // resource entry names of the selected ids in the order passed, each followed by a space,
        // then "rows " only when both rows are VISIBLE, then the date label's text.
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            if (activity.findViewById(id).isSelected()) {
                out.append(activity.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        boolean rows = activity.findViewById(R.id.rl_born_type).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.rl_baby_sex).getVisibility() == View.VISIBLE;
        return out.append(rows ? "rows " : "").append(text(activity, R.id.tv_birthday_name)).toString();
    }

    /** The aext of each stored action event with that code. */
    private static List<JSONObject> actions(String acode) {
        // An event with no aext object maps to a null entry, so size() still counts it.
        return Sdk.actions(acode).stream().map(event -> event.optJSONObject("aext")).collect(Collectors.toList());
    }

    /** A form POST to the stand-in's API as this device; its answer's data. */
    private static JsonObject api(String path, String form) throws Exception {
        // The base address comes from the system property the stub server publishes, so these
        // requests go wherever the app's own requests go.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StubServer.PROPERTY) + path).openConnection();
        c.setRequestMethod("POST");
        // Sending the app's deviceId makes the server read and write the same record the app uses.
        c.setRequestProperty("deviceId", BabyInfoUtils.getDeviceId());
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Output must be enabled before getOutputStream can write the form body; an empty form
        // still sends a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Returns null when "data" is present but is not an object, for example JSON null.
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    /** Opens the date dialog, checks its range (42 days back to 30 ahead), picks the day and confirms. */
    private static void pick(Activity activity, int pickerId, long day) {
        // Clicking the date text opens the dialog, and getLatestDialog returns the most recently
        // shown one. pickerId differs per screen: datePicker on the identity screen and
        // date_picker on the edit screen.
        activity.findViewById(R.id.tv_boby_birthday).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.findViewById(pickerId);
        long now = System.currentTimeMillis();
        // Both bounds are compared as formatted days, so the checks hold whatever the time of day.
        assertEquals(DAY.format(now - 42 * DateUtils.DAY_IN_MILLIS), DAY.format(picker.getMinDate()));
        assertEquals(DAY.format(now + 30 * DateUtils.DAY_IN_MILLIS), DAY.format(picker.getMaxDate()));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        // Calendar.MONTH is zero-based, which is what updateDate expects, so the value passes
        // through unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handling and the dismissal run on the main looper, so it is idled
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    public static final class Events {
        final List<TypeBase> got = new ArrayList<>();

        @Subscribe
        public void on(TypeBase event) {
            got.add(event);
        }
    }

    @Test
    public void identityChoicesSwitchTheRowsAndToggle() {
        IdentitySettingActivity screen = identity();
        int[] ids = {R.id.iv_pregnant, R.id.iv_baby_borned, R.id.tv_born_shun, R.id.tv_born_pao, R.id.tv_boy, R.id.tv_girl};
        // On first show, pregnant, tv_born_shun and tv_boy are selected, the birth-type and sex
        // rows are hidden, and the label reads the due-date text.
        assertEquals("iv_pregnant tv_born_shun tv_boy 预产期", state(screen, ids));
        screen.findViewById(R.id.iv_baby_borned).performClick();
        // Switching to born shows both rows and the birthday label, and keeps the earlier
        // birth-type and sex choices.
        assertEquals("iv_baby_borned tv_born_shun tv_boy rows 宝宝生日", state(screen, ids));
        screen.findViewById(R.id.tv_born_pao).performClick();
        screen.findViewById(R.id.tv_girl).performClick();
        // Within each pair, selecting one option deselects the other.
        assertEquals("iv_baby_borned tv_born_pao tv_girl rows 宝宝生日", state(screen, ids));
        screen.findViewById(R.id.tv_born_shun).performClick();
        screen.findViewById(R.id.tv_boy).performClick();
        assertEquals("iv_baby_borned tv_born_shun tv_boy rows 宝宝生日", state(screen, ids));
        screen.findViewById(R.id.iv_pregnant).performClick();
        // Going back to pregnant hides the rows but keeps the last choices, which shows they are
        // remembered rather than reset.
        assertEquals("iv_pregnant tv_born_shun tv_boy 预产期", state(screen, ids));
    }

    @Test
    public void identityDatePickerFillsTheDate() {
        IdentitySettingActivity screen = identity();
        assertEquals(DAY.format(System.currentTimeMillis()), text(screen, R.id.tv_boby_birthday));
        // Twenty days ahead lies inside the +30-day limit that pick() checks.
        long day = System.currentTimeMillis() + 20 * DateUtils.DAY_IN_MILLIS;
        pick(screen, R.id.datePicker, day);
        assertEquals(DAY.format(day), text(screen, R.id.tv_boby_birthday));
        // The view model's babyInfo holds the picked birthday, not just the label, so the picked
        // value is the one that gets sent.
        assertEquals(DAY.format(day), DAY.format(screen.getViewModel().babyInfo.getValue().getBirthday()));
    }

    @Test
    public void identitySkipOpensMain() {
        IdentitySettingActivity screen = identity();
        screen.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
        // Exactly one 9181 action is recorded for the skip.
        assertEquals(1, actions("9181").size());
    }

    @Test
    public void identityEnterPostsTheInfoCachesItAndOpensMain() throws Exception {
        IdentitySettingActivity screen = identity();
        screen.findViewById(R.id.iv_baby_borned).performClick();
        screen.findViewById(R.id.tv_born_pao).performClick();
        screen.findViewById(R.id.tv_girl).performClick();
        screen.findViewById(R.id.tv_enter).performClick();
        // Enter waits for the server's reply before finishing, so the test idles until finishing
        // instead of asserting at once.
        Screen.idleUntil(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), started(screen));
        assertEquals(1, actions("9183").size());
        UserBabyInfo cached = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
        // Born, tv_born_pao and girl are all stored as 2 here. The birthday is taken from the
        // cached object itself because it depends on the current time.
        assertEquals(new UserBabyInfo(2, 2, 2, cached.getBirthday(), 2), cached);
        assertEquals(cached, new Gson().fromJson(AppUtils.prefs.getString("user", ""), UserBabyInfo.class));
        // No date was chosen: the one shown, today, is sent.
        assertEquals(DAY.format(System.currentTimeMillis()), DAY.format(cached.getBirthday()));
        JsonObject server = api("/api/userMessage/set", "");
        assertEquals("2,2,2," + cached.getBirthday(), server.get("gender") + "," + server.get("naturalBirth") + ","
                + server.get("pregnant") + "," + server.get("birthday"));
    }

    @Test
    public void identityCallsTheUserMessageAtLaunch() {
        identity();
        // The call at launch runs asynchronously and is logged as a 9168 action whose aext carries
        // url and status. The test waits for that entry, then expects status 1.
        Screen.idleUntil(() -> actions("9168").stream().anyMatch(a -> a.optString("url").endsWith("/api/userMessage/set")));
        JSONObject call = actions("9168").stream().filter(a -> a.optString("url").endsWith("/api/userMessage/set")).findFirst().get();
        assertEquals(1, call.optInt("status"));
    }

    @Test
    public void aUserTheServerKnowsGoesStraightToMain() throws Exception {
        // Known to the server (say from an earlier install); signing in merges its answer.
        api("/api/birthday/set", "gender=2&birthday=1700000000000&naturalBirth=1&pregnant=2");
        LoginPresenter presenter = new LoginPresenter(null);
        // AfterLoginCallback caches the server's answer; the wait on the next line holds until
        // that cache is filled.
        presenter.api.setUserMessage().enqueue(new AfterLoginCallback(presenter, null));
        Screen.idleUntil(() -> BabyInfoUtils.INSTANCE.getCachedBabyInfo() != null);
        // With info already cached, building the identity screen is enough for it to start
        // MainActivity and finish without any input.
        IdentitySettingActivity screen = identity();
        assertEquals(MainActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void enterWithTheServerUnreachableToastsAndStays() {
        IdentitySettingActivity screen = identity();
        String server = System.getProperty(StubServer.PROPERTY);
        // Points the app's requests at a local port that is not listening, so enter fails. The
        // finally block restores the address even if the wait throws, so later requests reach the
        // server again.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        try {
            screen.findViewById(R.id.tv_enter).performClick();
            Screen.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty(StubServer.PROPERTY, server);
        }
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(started(screen));
        // After a failed post nothing is cached and the "user" preference stays empty, so nothing
        // is kept locally.
        assertNull(BabyInfoUtils.INSTANCE.getCachedBabyInfo());
        assertEquals("", AppUtils.prefs.getString("user", ""));
    }

    @Test
    public void editShowsTheStoredInfoTheChoicesAndThePicker() {
        long birthday = System.currentTimeMillis() - 10 * DateUtils.DAY_IN_MILLIS;
        // Stores born, tv_born_pao and girl with a birthday ten days back. The edit screen uses
        // tv_ ids where the identity screen uses iv_ ids.
        SetBabyInfoActivity screen = edit(new UserBabyInfo(2, 2, 2, birthday, 2));
        int[] ids = {R.id.tv_pregnant, R.id.tv_baby_borned, R.id.tv_born_shun, R.id.tv_born_pao, R.id.tv_boy, R.id.tv_girl};
        assertEquals("设置信息", text(screen, R.id.tv_title_info));
        assertEquals(DAY.format(birthday), text(screen, R.id.tv_boby_birthday));
        assertEquals("tv_baby_borned tv_born_pao tv_girl rows 宝宝生日", state(screen, ids));
        screen.findViewById(R.id.tv_born_shun).performClick();
        screen.findViewById(R.id.tv_boy).performClick();
        assertEquals("tv_baby_borned tv_born_shun tv_boy rows 宝宝生日", state(screen, ids));
        screen.findViewById(R.id.tv_pregnant).performClick();
        assertEquals("tv_pregnant tv_born_shun tv_boy 预产期", state(screen, ids));
        // Twenty-five days ahead falls inside the +30-day maximum checked by pick().
        long due = System.currentTimeMillis() + 25 * DateUtils.DAY_IN_MILLIS;
        pick(screen, R.id.date_picker, due);
        assertEquals(DAY.format(due), text(screen, R.id.tv_boby_birthday));
    }

    @Test
    public void editSaveStoresTheInfoAndReloadsHome() throws Exception {
        // Stored as boy; selecting girl changes only the first value, so the expected saved info
        // is (2, 1, 2, same birthday, 2).
        SetBabyInfoActivity screen = edit(new UserBabyInfo(1, 1, 2, 1700000000000L, 2));
        screen.findViewById(R.id.tv_girl).performClick();
        Events events = save(screen);
        UserBabyInfo saved = new UserBabyInfo(2, 1, 2, 1700000000000L, 2);
        assertEquals(saved, BabyInfoUtils.INSTANCE.getCachedBabyInfo());
        assertEquals(saved, new Gson().fromJson(AppUtils.prefs.getString("user", ""), UserBabyInfo.class));
        assertEquals(2, api("/api/userMessage/set", "").get("gender").getAsInt());
        assertEquals(1, events.got.size());
        // Saving posts exactly one event, whose type is HomeFragment, and records one 9182 action.
        assertSame(HomeFragment.class, ((ClassWrapper) events.got.get(0)).type);
        assertEquals(1, actions("9182").size());
    }

    @Test
    public void aVisitorEditingIsSwitchedToPregnantAndHomeReloads() throws Exception {
        // With no stored info the edit screen starts with pregnant, tv_born_shun and tv_boy
        // selected and the rows hidden.
        SetBabyInfoActivity screen = edit(null);
        assertEquals("tv_pregnant tv_born_shun tv_boy 预产期",
                state(screen, R.id.tv_pregnant, R.id.tv_baby_borned, R.id.tv_born_shun, R.id.tv_born_pao, R.id.tv_boy, R.id.tv_girl));
        Events events = save(screen);
        // Saving these defaults sends pregnant as 1, and the cached info then reports user type 1.
        assertEquals(1, api("/api/userMessage/set", "").get("pregnant").getAsInt());
        assertEquals(1, BabyInfoUtils.INSTANCE.getCachedBabyInfo().getUserType());
        assertSame(HomeFragment.class, ((ClassRef) events.got.get(0)).type);
    }

    /** Saves on the edit screen and keeps the events it posts until it finishes. */
    private static Events save(SetBabyInfoActivity screen) {
        Events events = new Events();
        // Registered before the click so events posted during the save are caught. Unregistered in
        // finally so a failed wait does not leave a subscriber registered for later tests.
        EventBus.getDefault().register(events);
        try {
            screen.findViewById(R.id.tv_save_info).performClick();
            // The screen finishing marks the end of the save, so all of its events have been
            // posted by then.
            Screen.idleUntil(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        return events;
    }
}
