/*
 * Runs MainActivity's home tab on a 400 by 2000 dp screen against StubServer and checks what is
 * shown and reported. Each test writes a user with Home.storeUser, then builds a Home, which waits
 * for the first list or error. Later steps post EventBus events, click or drag views, and advance
 * the main looper with Home.idle or Home.next. They then compare header texts, row view types,
 * started intents and the aext of Sdk action events. The @After method closes every started
 * activity so that no fragment from one test still receives events in the next.
 */
package app.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.home.LabourGoodsActivity;
import com.zenravan.yunyu.module.home.TaskSectionActivity;
import com.zenravan.yunyu.module.user.SetBabyInfoActivity;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.babyinfo.BabyInfoUtils;
import app.home.adapter.HomeAdapter;
import app.login.listener.CoroutineUtils;
import app.reflect.ClassRef;
import app.reflect.ClassWrapper;
import app.ui.selectday.RoundTagSpan;
import stubs.server.StubServer;

/** MainActivity's home tab against the stand-in: first show, header, rows, failure. */
@Config(qualifiers = "w400dp-h2000dp")
public class HomeFragmentTest extends AppTest {

    @After
    public void close() {
        Home.closeAll();
    }

    @Test
    public void firstShowCachedColumnsThenTheStandInsDaysForToday() throws Exception {
        Home.storeUser(1, 20);
        Home home = new Home();
        // the bundled asset first (nothing stored yet), then the stand-in's day -20
        assertEquals("宝宝即将出生", home.headers.get(0));
        assertEquals("宝宝会盯着人脸看", home.headers.get(home.headers.size() - 1));
        // The first query the server recorded for this device: days -30 to 42, with naturalBirth
        // and gender taken from the 2s that storeUser writes.
        JsonObject query = Home.asked().get(0).getAsJsonObject();
        for (String[] pair : new String[][]{{"start", "-30"}, {"end", "42"}, {"naturalBirth", "2"}, {"gender", "2"}, {"role", "1"}}) {
            // The key is the assertion message, so a failure names the field that differs.
            assertEquals(pair[0], pair[1], query.get(pair[0]).getAsString());
        }
        // header, important messages, baby column, mom column, labour goods, each closed by a 6
        assertEquals(Arrays.asList(1, 6, 2, 5, 6, 2, 3, 5, 6, 2, 3, 5, 6, 2, 4, 5, 6), home.types());
        for (String row : new String[]{"重要提醒", "按时产检", "宝宝专区", "喂养", "学习正确的哺乳姿势", "妈妈专区", "饮食", "补充叶酸", "待产包", "妈妈用品", "宝宝用品"}) {
            // Each title must be a shown TextView on screen, which is more than being present in
            // the adapter.
            assertNotNull(row, home.text(row));
        }
        // the next start first shows what the stand-in sent, kept under home_home_column_buffer_key
        assertTrue(CoroutineUtils.getString("home_home_column_buffer_key", "").contains("宝宝会盯着人脸看"));
        assertEquals("宝宝会盯着人脸看", new Home().headers.get(0));
    }

    @Test
    public void headerByUserTypeToggleDayStripAndCalendar() throws Exception {
        Home.storeUser(0, 0);
        Home home = new Home();
        // The same header view is checked before and after each reload, since the adapter keeps
        // it.
        BabyHeaderView header = home.fragment.homePageAdapter.headerView;
        // visitor: the layout's avatar and days text; then pregnant, after the baby-info screen's event
        assertEquals(R.drawable.mine_avatar_default, shadowOf(header.avatarView.getDrawable()).getCreatedFromResId());
        assertEquals(home.activity.getString(R.string.home_visitor_days), header.weeksLeftText.getText().toString());
        Home.storeUser(1, 20);
        // With userType 1 and a birthday 20 days ahead, the header switches to the pregnant avatar
        // and a countdown of 20 days.
        reload(home, new ClassRef(HomeFragment.class));
        assertEquals(R.drawable.nav_loading, shadowOf(header.avatarView.getDrawable()).getCreatedFromResId());
        assertEquals("距出生还有20天", header.weeksLeftText.getText().toString());
        Spanned baby = (Spanned) header.babyChangeText.getText();
        assertEquals("宝宝变化宝宝会盯着人脸看", baby.toString());
        // The RoundTagSpan ends at 4, so it covers exactly the four-character label 宝宝变化 in front
        // of the baby text.
        assertEquals(4, baby.getSpanEnd(baby.getSpans(0, 4, RoundTagSpan.class)[0]));
        assertEquals("妈妈变化注意休息，多喝水", header.momChangeText.getText().toString());
        // first entry: expanded; the toggle collapses (9177) and expands (9176)
        assertEquals("收起", header.expandToggle.getText().toString());
        header.expandToggle.performClick();
        assertEquals("展开", header.expandToggle.getText().toString());
        // Collapsing hides the mom text; the second click expands it again, so each of the two
        // event codes is recorded exactly once.
        assertEquals(View.GONE, header.momChangeText.getVisibility());
        header.expandToggle.performClick();
        assertEquals(1, Home.events("9177").size());
        assertEquals(1, Home.events("9176").size());
        // 43 chips; tapping day 31's shows its rows (no important messages), and the way back
        assertEquals(43, header.dayAdapter.getItemCount());
        // Chip 0 is the 待产 chip, which comes before the numbered day chips.
        assertEquals("待产", ((android.widget.TextView) chip(header, 0)).getText().toString());
        chip(header, 31).performClick();
        // Advances the looper 300 ms so that the delayed selection and its new list are in before
        // the checks.
        Home.idle(300);
        assertEquals(1, Home.events("9173").size());
        assertEquals("宝宝开始追视", home.headers.get(home.headers.size() - 1));
        assertNull(home.text("重要提醒"));
        // While another day is shown, babyBornView is visible as the way back; clicking it returns
        // to today's rows and records 9175.
        assertEquals(View.VISIBLE, header.babyBornView.getVisibility());
        header.babyBornView.performClick();
        Home.idle(300);
        assertEquals(1, Home.events("9175").size());
        assertNotNull(home.text("重要提醒"));
        // Dragging the strip sideways is reported once as 9172.
        drag(header.dayRecycler);
        assertEquals(1, Home.events("9172").size());
        // the calendar popup: 6 columns, a tap picks the day
        header.findViewById(R.id.img_calendar).performClick();
        // ShadowApplication keeps the most recently shown PopupWindow, which is the calendar just
        // opened.
        PopupWindow popup = shadowOf(home.activity.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recycler_popup_select_day);
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Lets the popup's grid lay out its cells before its texts are searched.
        Home.idle(0);
        // The search is limited to the popup's grid, so the 3天 text in the strip cannot match.
        Home.text(grid, "3天").performClick();
        Home.idle(300);
        assertFalse(popup.isShowing());
        assertEquals(1, Home.events("9174").size());
        // The tap closes the popup, records 9174 and selects day 3 in the strip, whose rows also
        // have no important messages.
        assertTrue(header.dayList.get(3).getSelected());
        assertNull(home.text("重要提醒"));
        // born: its avatar, the weeks-left view, dated chips, back to today
        Home.storeUser(2, -10);
        reload(home, new ClassWrapper(HomeFragment.class));
        assertEquals(R.drawable.img_mine_top_bg_teddy, shadowOf(header.avatarView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, header.weeksLeftText.getVisibility());
        assertEquals(View.VISIBLE, header.weeksLeftLayout.getVisibility());
        // For a born baby, getDayToBirthday2 gives today's position in the day strip, which must
        // be the selected chip.
        int today = BabyInfoUtils.getDayToBirthday2();
        assertTrue(header.dayList.get(today).getSelected());
        // Today's chip shows the day count followed by today's month and day in brackets,
        // formatted as M月dd日.
        assertNotNull(home.text(today + "天(" + new SimpleDateFormat("M月dd日").format(new Date()) + ")"));
        // Choosing chip 40 shows momBornView as the way back; clicking it reselects today and
        // makes the second 9175 event.
        chip(header, 40).performClick();
        Home.idle(300);
        assertEquals(View.VISIBLE, header.momBornView.getVisibility());
        header.momBornView.performClick();
        Home.idle(300);
        assertTrue(header.dayList.get(today).getSelected());
        assertEquals(2, Home.events("9175").size());
    }

    @Test
    public void rowsOpenTheirScreensTickAndReportExposure() throws Exception {
        Home.storeUser(2, -10);
        Home home = new Home();
        int today = BabyInfoUtils.getDayToBirthday2();
        // one exposure per task and labour row, with its column's code and index
        List<String> seen = new ArrayList<>();
        for (com.sohu.shdataanalysis.bean.SQLiteBean row : Sdk.rows(2)) {
            JSONObject ev = new JSONObject(row.event_info);
            // Each entry pairs content_id with the third dot-separated part of spm_cnt, for
            // example 201 with 0.
            seen.add(ev.getJSONObject("ev_page_info").getString("content_id") + " " + ev.getString("spm_cnt").split("\\.")[2]);
        }
        assertEquals(Arrays.asList("101 pregnant-notice", "201 0", "301 0", "1 baby-care", "2 health"), seen);
        // a task row opens the article for result 2020; the returned status ticks the row
        ShadowActivity shadow = shadowOf(home.activity);
        task(home, "学习正确的哺乳姿势").rootView.performClick();
        ShadowActivity.IntentForResult web = shadow.getNextStartedActivityForResult();
        assertEquals(OpenWebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(2020, web.requestCode);
        WebData data = (WebData) web.intent.getSerializableExtra("web_data");
        assertEquals(201, data.taskId);
        assertEquals(today, data.day);
        // Delivers the web screen's result as RESULT_OK with task_status 1; idle(0) lets the row
        // rebind with its tick.
        shadow.receiveResult(web.intent, Activity.RESULT_OK, new Intent().putExtra("task_status", 1));
        Home.idle(0);
        assertTrue(task(home, "学习正确的哺乳姿势").selectButton.isSelected());
        // ticking and unticking a task: api/mark/set/{day}, 9178 / 9179, kept by the stand-in
        task(home, "补充叶酸").selectButton.performClick();
        // The tick is sent in the background, so the test waits until 9178 is recorded, with
        // status success.
        Screen.idleUntil(() -> !Home.events("9178").isEmpty());
        assertEquals(Collections.singletonList("{\"taskId\":301,\"status\":\"success\"}"), Home.events("9178"));
        // Reloading from the server shows the tick was stored there and not only in the row's
        // state.
        EventBus.getDefault().post(new ClassRef(HomeFragment.class));
        home.next(1);
        assertTrue(task(home, "补充叶酸").selectButton.isSelected());
        // A second click unticks the task, which is recorded as 9179, and the row returns to
        // unselected.
        task(home, "补充叶酸").selectButton.performClick();
        Screen.idleUntil(() -> !Home.events("9179").isEmpty());
        assertFalse(task(home, "补充叶酸").selectButton.isSelected());
        // a column row, a labour row, the avatar and the title
        ((HomeAdapter.GroupViewHolder) home.row("宝宝专区")).rootView.performClick();
        Intent section = shadow.getNextStartedActivity();
        assertEquals(TaskSectionActivity.class.getName(), section.getComponent().getClassName());
        // The group row passes its id, 4, and its title to TaskSectionActivity.
        assertEquals(4, section.getIntExtra("taskId", 0));
        assertEquals("宝宝专区", section.getStringExtra("title"));
        // The labour row 妈妈用品 is bound by a TaskViewHolder and opens LabourGoodsActivity with id 1
        // and tag 妈妈.
        task(home, "妈妈用品").rootView.performClick();
        Intent labour = shadow.getNextStartedActivity();
        assertEquals(LabourGoodsActivity.class.getName(), labour.getComponent().getClassName());
        assertEquals(1, labour.getIntExtra("taskId", 0));
        assertEquals("妈妈", labour.getStringExtra("topTagName"));
        BabyHeaderView header = home.fragment.homePageAdapter.headerView;
        // Both the avatar and the title open SetBabyInfoActivity; each getNextStartedActivity call
        // takes the next intent in order.
        for (View view : new View[]{header.avatarView, header.pregnancyTitle}) {
            view.performClick();
            assertEquals(SetBabyInfoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTickMarksTheDayWhoseRowsAreShown() throws Exception {
        Home.storeUser(1, 20); // pregnant: today's rows are day -20's, under the 待产 chip (day 0)
        Home home = new Home();
        task(home, "补充叶酸").selectButton.performClick();
        Screen.idleUntil(() -> !Home.events("9178").isEmpty());
        // Only a reload from the server proves that the mark was stored for the day whose rows are
        // shown.
        EventBus.getDefault().post(new ClassRef(HomeFragment.class));
        home.next(1);
        assertTrue(task(home, "补充叶酸").selectButton.isSelected());
    }

    @Test
    public void aFailedTickReportsFailureAndShowsTheErrorView() throws Exception {
        Home.storeUser(2, -10);
        Home home = new Home();
        String server = System.getProperty(StubServer.PROPERTY);
        // Port 1 makes the tick's request fail; the address is restored before the assertions.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        try {
            task(home, "补充叶酸").selectButton.performClick();
            Screen.idleUntil(() -> !Home.events("9178").isEmpty());
        } finally {
            System.setProperty(StubServer.PROPERTY, server);
        }
        // The failure is still reported under 9178 with status failure, the row stays unticked,
        // and the placeholder view shows.
        assertEquals(Collections.singletonList("{\"taskId\":301,\"status\":\"failure\"}"), Home.events("9178"));
        assertFalse(task(home, "补充叶酸").selectButton.isSelected());
        assertEquals(View.VISIBLE, home.fragment.placeholderView.getVisibility());
    }

    @Test
    public void failedLoadShowsRetryThenLoginAndBabyInfoEventsReload() throws Exception {
        Home.storeUser(1, 20);
        String server = System.getProperty(StubServer.PROPERTY);
        // The first load cannot connect, so the page comes up with the placeholder for retry.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        Home home;
        try {
            home = new Home();
        } finally {
            System.setProperty(StubServer.PROPERTY, server);
        }
        View retry = home.fragment.placeholderView;
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick(); // the cached rows at once, then the stand-in's
        // Waits for one more list after the retry, and the last header must then be the server's
        // text.
        home.next(1);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("宝宝会盯着人脸看", home.headers.get(home.headers.size() - 1));
        // what the login screen and the baby-info screen post
        reload(home, new ClassRef(HomeFragment.class));
        reload(home, new ClassWrapper(HomeFragment.class));
    }

    /**
     * The named row is cast to TaskViewHolder; a row of another kind fails with
     * ClassCastException.
     */
    private static HomeAdapter.TaskViewHolder task(Home home, String name) {
        return (HomeAdapter.TaskViewHolder) home.row(name);
    }

    /** Posts the event: the page loads again, its loading dialog gone once the list is in. */
    private static void reload(Home home, Object event) {
        EventBus.getDefault().post(event);
        home.next(1);
        assertFalse(home.fragment.dialog.isShowing());
    }

    /** The day strip's chip at that position, scrolled into view. */
    private static View chip(BabyHeaderView header, int position) {
        // Scrolling binds the chip so that findViewHolderForAdapterPosition returns it and not
        // null.
        header.dayRecycler.scrollToPosition(position);
        Home.idle(0);
        return header.dayRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        // A leftward drag: down at x 300, moves to 200 and 100 at 10 ms steps, and up at 100, all
        // at y 10.
        int[] xs = {300, 200, 100};
        // Every event shares the same downTime, which marks them as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xs[0], 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, xs[1], 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, xs[2], 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, xs[2], 10, 0));
    }
}
