/*
 * Drives one signed-in MainActivity through a long scenario in a fixed order: sign in over
 * LoginApi, store the user, start the screen through Home, then check tabs, a home re-tap, a
 * recreation and two back presses. The token check comes first because the refresh starts with the
 * activity. The back presses come last because the second one finishes the activity that every
 * earlier step shares. signIn reads the issued code from captured stdout rather than from any
 * response.
 */
package app.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;
import com.zenravan.yunyu.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.babyinfo.BabyInfoUtils;
import app.data.mainpage.ApiClient;
import app.login.listener.CoroutineUtils;
import app.network.api.LoginApi;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** MainActivity as IdentitySettingActivity starts it: its tabs, home re-selected, back twice, the token refresh. */
@Config(qualifiers = "w400dp-h2000dp")
public class MainActivityTest extends AppTest {

    /**
     * JUnit runs this after every test, including one stopped by a failed assertion, so
     * Home.closeAll is still called when the scenario breaks midway.
     */
    @After
    public void close() {
        Home.closeAll();
    }

    @Test
    public void tabsReselectedHomeBackTwiceAndTokenRefresh() throws Exception {
        UserInfo user = signIn();
        CoroutineUtils.saveUserInfo(user);
        Home.storeUser(2, -10);
        Home home = new Home();
        MainActivity main = home.activity;
        // the stored refresh token went to the sign-in stand-in and came back renewed
        Screen.idleUntil(() -> !user.refresh_token.equals(CoroutineUtils.getUserInfo().refresh_token));
        // three tabs: each shows its fragment and selects its icon and label
        assertTrue(main.findViewById(R.id.iv_tab_home).isSelected());
        // Each row holds a tab's clickable container, icon and label ids. Home comes last, so the
        // loop ends with the home tab shown, which the steps below need.
        int[][] tabs = {{R.id.ll_tab_question, R.id.iv_tab_question, R.id.tv_tab_question},
                {R.id.ll_tab_mine, R.id.iv_tab_mine, R.id.tv_tab_mine}, {R.id.ll_tab_home, R.id.iv_tab_home, R.id.tv_tab_home}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            Home.idle(0);
            for (int[] other : tabs) {
                // Reference comparison: only the row just clicked may report selected, e.g. after
                // clicking mine, question's and home's icon and label must both be false.
                assertEquals(other == tab, main.findViewById(other[1]).isSelected());
                assertEquals(other == tab, main.findViewById(other[2]).isSelected());
            }
            // Row 0 maps to questionFragment, row 1 to mineFragment and row 2 to homeFragment.
            assertEquals(main.currentFragment, tab == tabs[0] ? main.questionFragment : tab == tabs[1] ? main.mineFragment : main.homeFragment);
            assertFalse(main.currentFragment.isHidden());
            // Home is hidden rather than removed while another tab shows, and visible again only
            // after its own row is clicked.
            assertEquals(tab != tabs[2], main.homeFragment.isHidden());
        }
        assertNull(home.fragment.dialog); // coming back to home does not reload
        // home tapped again while shown: reloads today's rows, today's chip selected and in view again
        BabyHeaderView header = home.fragment.homePageAdapter.headerView;
        // Captured before the chip tap so it can be compared with the day that the re-tap
        // restores.
        int today = BabyInfoUtils.getDayToBirthday2();
        // Scrolling first gets position 41 laid out; findViewHolderForAdapterPosition gives null
        // for an unattached item, and the click below would then throw.
        header.dayRecycler.scrollToPosition(41);
        Home.idle(0);
        header.dayRecycler.findViewHolderForAdapterPosition(41).itemView.performClick();
        // Idles 300 before checking, so the day chosen by the tap has reached headerBean.day.
        Home.idle(300);
        assertEquals(41, home.fragment.homePageAdapter.headerBean.day);
        // Home is already the shown tab here, so this click is the re-selection case, not a
        // switch.
        main.findViewById(R.id.ll_tab_home).performClick();
        home.next(1);
        assertEquals(today, home.fragment.homePageAdapter.headerBean.day);
        assertTrue(header.dayList.get(today).getSelected());
        LinearLayoutManager strip = (LinearLayoutManager) header.dayRecycler.getLayoutManager();
        // Today must fall inside the strip's visible window, e.g. with items 30 to 36 visible and
        // today 33, the check passes.
        assertTrue(strip.findFirstVisibleItemPosition() <= today && today <= strip.findLastVisibleItemPosition());
        // a rotation: the recreated screen holds its three tabs, not the restored ones beside new ones
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Home.idle(0);
        // Counts only fragments placed in f_container. Exactly 3 means the recreated screen reused
        // the restored tab fragments; a second set alongside them would give 6.
        assertEquals(3, rotated.get().getSupportFragmentManager().getFragments().stream().filter(tab -> tab.getId() == R.id.f_container).count());
        // Ends the extra activity before the back presses run on main.
        rotated.pause().stop().destroy();
        // back twice: the warning, then event 9170 and the exit
        main.onBackPressed();
        // The first press only shows the warning, built from app_exit_warn with the app name, and
        // the activity keeps running.
        assertEquals(main.getString(R.string.app_exit_warn, main.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Exactly one 9170 event is expected, so the first press must not have sent one.
        assertEquals(Collections.singletonList("{\"reason\":\"exit\"}"), Home.events("9170"));
        assertTrue(main.isFinishing());
    }

    /** Signs in at the stand-in with the code it prints, as the login screen does. */
    private static UserInfo signIn() throws Exception {
        // Goes through the app's ApiClient, so these calls take the same route that the app's own
        // requests take.
        LoginApi api = ApiClient.instance.create(LoginApi.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("suv", "1");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is swapped only around sendCaptcha and is restored in finally even if the
        // call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            api.sendCaptcha(headers, "13900000000").execute();
        } finally {
            System.setOut(out);
        }
        // The code comes from the captured output, not from the response; find fails the test when
        // nothing matching was printed.
        Matcher code = Pattern.compile("captcha for 13900000000 is (\\d+)").matcher(printed.toString());
        assertTrue(code.find());
        // Same body fields as the login screen posts, with the captured code spliced in.
        String json = "{\"appId\":\"YOUR_APP_ID\",\"loginSide\":\"12\",\"device\":\"ANDROID\",\"phone\":\"13900000000\",\"captchaCode\":\"" + code.group(1) + "\"}";
        // execute is synchronous; body().data is the UserInfo carried in the login answer.
        UserInfo user = api.login(headers, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).execute().body().data;
        // A refresh token is required because the test waits for the stored one to change.
        assertNotEquals(null, user.refresh_token);
        return user;
    }
}
