/*
 * Tests the mine tab of MainActivity and the login, feedback and about screens it opens, against
 * StubServer. The helpers also call StubServer directly over HttpURLConnection, to seed server
 * state or read back what it received. Each test starts MainActivity through mineTab or a
 * controller, then follows started activities with next, which checks an intent's target and
 * builds that activity from it. Codes are caught by teeing System.out while a request runs.
 * Picasso loads are awaited with avatarShown, and analytics are checked through Sdk's stored
 * action events filtered by acode.
 */
package app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.shdataanalysis.Sdk;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;
import com.zenravan.yunyu.module.login.bean.response.UserMessageSetResponse;
import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;
import com.zenravan.yunyu.module.mine.AboutActivity;
import com.zenravan.yunyu.module.mine.FeedbackActivity;
import com.zenravan.yunyu.module.webview.H5Activity;
import com.zenravan.yunyu.ui.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.babyinfo.BabyInfoUtils;
import app.login.callback.AfterLoginCallback;
import app.login.listener.CoroutineUtils;
import app.login.registry.ListenerRegistry;
import app.util.AppUtils;
import retrofit2.Response;
import stubs.server.StubServer;

/** The mine tab of MainActivity and the login screen it opens, against the stand-in. */
public class MineTest extends AppTest {

    /** The requests the screens start end here (no call for 100 looper turns), so that their timing events do not reach the next test's store. */
    static MainActivity mineTab() {
        // setup takes the activity through create, start and resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_mine).performClick();
        // Runs all due main-looper tasks so the mine fragment is shown before callers look
        // anything up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start can be fetched once.
        // If the click started nothing, the null intent throws on getComponent and the test fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The aext of each stored action event with that code. */
    static List<String> actions(String acode) {
        // optString does not throw when aext is missing, so every event with the code yields one
        // entry and size counts events.
        return Sdk.actions(acode).stream().map(event -> event.optString("aext")).collect(Collectors.toList());
    }

    /**
     * Bypasses the app and sends the same deviceId header the app uses, so seeded data lands under
     * this device. A form body is written only when form is non-null. getInputStream throws on an
     * error status, which fails the test.
     */
    static String http(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start(0) + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("deviceId", BabyInfoUtils.getDeviceId());
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the click with stdout teed and returns the code the sign-in stand-in printed for the phone. */
    static String captchaAfter(String phone, Runnable click) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Each byte is both kept for matching and forwarded to the real stdout, so the output is
        // still printed while it is searched.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
        try {
            click.run();
            // The phone is part of the pattern, so a code printed earlier for another phone in the
            // same run is not picked up.
            Pattern code = Pattern.compile("captcha for " + phone + " is (\\d+)");
            // The code may be printed on a later looper turn, so the wait keeps idling until it
            // appears.
            Screen.idleUntil(() -> code.matcher(printed.toString()).find());
            // A new matcher is needed because the lambda's matcher is not kept. The wait above has
            // already seen a match, so find is not checked here.
            Matcher m = code.matcher(printed.toString());
            m.find();
            return m.group(1);
        } finally {
            // Restored in finally so a failing click does not leave System.out captured for later
            // tests.
            System.setOut(out);
        }
    }

    /** Waits for Picasso, whose dispatcher hands results over after a delay on the (paused) clock. */
    static void avatarShown(ImageView avatar) {
        Screen.idleUntil(() -> {
            // Each check advances the paused clock 50 ms so the delayed hand-over can run; the
            // wait ends once a BitmapDrawable is set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return avatar.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** Signs in at the stand-in as LoginPhoneActivity does and returns the login answer's data. */
    static String signIn(String phone) throws Exception {
        // The captcha request goes straight to the server, so no screen is needed. Checked
        // exceptions are wrapped because Runnable cannot throw them.
        String code = captchaAfter(phone, () -> {
            try {
                http("GET", "/v3/uc/captcha/1?phone=" + phone, null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // This post carries only phone and code. The data object is returned as JSON text, which
        // UserInfo.create parses.
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.start(0) + "/v3/uc/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"captchaCode\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").toString();
        }
    }

    static LoginPhoneActivity openLogin(MainActivity main) {
        main.findViewById(R.id.mine_login_layout).performClick();
        return next(main, LoginPhoneActivity.class);
    }

    /** Types the phone, asks for a code and returns the code the stand-in issued. */
    static String requestCode(LoginPhoneActivity login, String phone) {
        TextView send = login.findViewById(R.id.btn_send_code);
        ((EditText) login.findViewById(R.id.phone_input)).setText(phone);
        String code = captchaAfter(phone, send::performClick);
        // Also waits for the success toast, so callers see the screen after the code request's
        // answer has been handled.
        Screen.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return code;
    }

    @Test
    public void mineTabShowsTheStoredUserAndCopiesTheAccount() throws Exception {
        // The controller is kept so pause and resume can make the tab read the stored user again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nick = main.findViewById(R.id.mine_nick_name);
        ImageView avatar = main.findViewById(R.id.mine_avatar);
        // No user is stored yet, so the nickname line shows the login prompt.
        assertEquals("点击登录", nick.getText().toString());

        UserInfo plain = new UserInfo(); // a user with no avatar: the name beside the default one
        plain.nickname = "小雪";
        CoroutineUtils.saveUserInfo(plain);
        // pause().resume() reruns the resume path, where the tab picks up the user saved above.
        controller.pause().resume();
        assertEquals("小雪", nick.getText().toString());

        UserInfo user = new UserInfo();
        user.userId = "7";
        user.nickname = "小雨";
        user.introduction = "二胎妈妈";
        // The avatar URL points at StubServer so avatarShown can wait for a real download.
        user.avatar = StubServer.start(0) + "/v3/uc/avatar/7.png";
        CoroutineUtils.saveUserInfo(user);
        controller.pause().resume();
        assertEquals("小雨", nick.getText().toString());
        // introduction is checked in storage, not on screen.
        assertEquals("二胎妈妈", CoroutineUtils.getUserInfo().introduction);
        avatarShown(avatar);

        // With a user stored, the login row only shows a toast and starts no activity.
        main.findViewById(R.id.mine_login_layout).performClick();
        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.mine_share_wechat_hao).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the clipboard. The toast text is read from its custom view,
        // which is a TextView.
        assertEquals("demo_account01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.mine_mamalive_copy), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Exactly one 9184 action for the single copy.
        assertEquals(1, actions("9184").size());
    }

    @Test
    public void loginFromTheMineTab() throws Exception {
        // The identity screen left the baby info on the server under this device.
        http("POST", "/api/birthday/set", "gender=2&birthday=1700000000000&naturalBirth=1&pregnant=2");
        // The form fields seeded above are checked again in prefs after login, which shows they
        // were fetched from the server.
        MainActivity main = mineTab();
        LoginPhoneActivity login = openLogin(main);
        TextView send = login.findViewById(R.id.btn_send_code);
        TextView button = login.findViewById(R.id.btn_login);
        // The send button stays disabled until a phone number is typed.
        assertFalse(send.isEnabled());
        ((EditText) login.findViewById(R.id.phone_input)).setText("13800000001");
        assertTrue(send.isEnabled());
        String code = requestCode(login, "13800000001");
        // Once a code is sent, the button is disabled and counts down from 60.
        assertFalse(send.isEnabled());
        assertEquals("60'后重发", send.getText().toString());
        assertEquals(1, actions("9185").size());
        ((EditText) login.findViewById(R.id.code_input)).setText(code);
        // With both phone and code filled, login stays disabled until pass_visibility_container is
        // clicked; that click enables it.
        assertFalse(button.isEnabled());
        login.findViewById(R.id.pass_visibility_container).performClick();
        assertTrue(button.isEnabled());

        button.performClick();
        Screen.idleUntil(login::isFinishing);
        // /v3/uc/received lists the bodies the server got. The last one is the login post, which
        // must carry exactly these fields in this order, with the issued code.
        JSONArray bodies = new JSONArray(http("GET", "/v3/uc/received", null));
        assertEquals("{\"appId\":\"YOUR_APP_ID\",\"loginSide\":\"12\",\"device\":\"ANDROID\",\"phone\":\"13800000001\",\"captchaCode\":\"" + code + "\"}",
                bodies.getString(bodies.length() - 1));
        assertEquals("用户0001", CoroutineUtils.getUserInfo().nickname);
        // The seeded baby info comes back from the server after login and is stored as JSON under
        // "user"; 1700000000000, gender 2 and pregnant 2 match the form posted first.
        JSONObject baby = new JSONObject(AppUtils.prefs.getString("user", ""));
        assertEquals(1700000000000L, baby.getLong("birthday"));
        assertEquals(2, baby.getInt("gender"));
        assertEquals(2, baby.getInt("pregnant"));
        // The stored userType must be USER_TYPE_BABY_BORNED for the seeded values.
        assertEquals(UserBabyInfo.Companion.getUSER_TYPE_BABY_BORNED(), baby.getInt("userType"));
        // The first 9186 action reports status 1.
        assertEquals("{\"status\":\"1\"}", actions("9186").get(0));
        TextView nick = main.findViewById(R.id.mine_nick_name);
        ImageView avatar = main.findViewById(R.id.mine_avatar);
        // The tab shows the new user without a pause and resume; it waits for the nickname first
        // and then the avatar.
        Screen.idleUntil(() -> "用户0001".equals(nick.getText().toString()));
        avatarShown(avatar);
    }

    @Test
    public void aUserWithNoBabyInfoOnTheServerIsStillLoggedIn() throws Exception {
        LoginPhoneActivity login = openLogin(mineTab());
        UserMessageSetResponse answer = new UserMessageSetResponse();
        answer.code = 200; // and no data
        // Calls AfterLoginCallback directly with a signed-in user and a 200 answer whose data is
        // null. The login must still finish and keep the user.
        new AfterLoginCallback(login.presenter, UserInfo.create(signIn("13800000004"))).onResponse(login.presenter.api.setUserMessage(), Response.success(answer));
        assertTrue(login.isFinishing());
        assertEquals("用户0004", CoroutineUtils.getUserInfo().nickname);
    }

    @Test
    public void wrongCodeGetsTheLoginFailure() throws Exception {
        LoginPhoneActivity login = openLogin(mineTab());
        String code = requestCode(login, "13800000002");
        ((EditText) login.findViewById(R.id.code_input)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.pass_visibility_container).performClick();
        login.findViewById(R.id.btn_login).performClick();
        Screen.idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login stores no user.
        assertFalse(CoroutineUtils.isLogin());
        TextView send = login.findViewById(R.id.btn_send_code);
        // Advancing the clock 60 s runs out the countdown, so the button is re-enabled and
        // relabelled for a retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void agreementLinksOpenH5AndCloseOrBackLeave() throws Exception {
        MainActivity main = mineTab();
        LoginPhoneActivity login = openLogin(main);
        TextView protocol = login.findViewById(R.id.tv_protocol);
        // The protocol text holds clickable spans. The first opens the service agreement and the
        // second the privacy policy, each in H5Activity with its address in the url extra.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        Intent service = shadowOf(login).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), service.getComponent().getClassName());
        assertEquals("https://docs.example/service-agreement.html", service.getStringExtra("url"));
        links[1].onClick(protocol);
        assertEquals("https://docs.example/privacy-policy.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));

        // Both the close icon and back finish the screen; a second login screen is opened to cover
        // back.
        login.findViewById(R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
        LoginPhoneActivity again = openLogin(main);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Either way the screen's listener has been removed from ListenerRegistry, where it is
        // keyed by listenerToken.
        assertFalse(ListenerRegistry.listeners.containsKey(login.listenerToken));
        assertFalse(ListenerRegistry.listeners.containsKey(again.listenerToken));
    }

    @Test
    public void mainActivityStartRefreshesTheStoredToken() throws Exception {
        // A real sign-in gives a refresh token that the server accepts.
        UserInfo user = UserInfo.create(signIn("13800000003"));
        CoroutineUtils.saveUserInfo(user);
        mineTab();
        // Starting MainActivity renews the token; the wait ends when the stored refresh token
        // differs from the one saved.
        Screen.idleUntil(() -> !user.refresh_token.equals(CoroutineUtils.getUserInfo().refresh_token));
        UserInfo stored = CoroutineUtils.getUserInfo();
        // The access token changes too, while userId and nickname stay the same.
        assertNotEquals(user.access_token, stored.access_token);
        assertEquals(user.userId, stored.userId);
        assertEquals("用户0003", stored.nickname);
    }

    @Test
    public void feedbackIsSubmittedFromTheMineTab() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        TextView submit = feedback.findViewById(R.id.feedback_submit);
        EditText text = feedback.findViewById(R.id.feedback_edit_text);
        // Submit follows the text: enabled when it is non-empty, disabled again when it is
        // cleared.
        assertFalse(submit.isEnabled());
        text.setText("夜里喂奶的提醒");
        assertTrue(submit.isEnabled());
        text.setText("");
        assertFalse(submit.isEnabled());
        text.setText("夜里喂奶的提醒");
        submit.performClick();
        Screen.idleUntil(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()) && feedback.isFinishing());
        // The server's complaint list holds exactly the one text submitted.
        assertEquals("[\"夜里喂奶的提醒\"]", new JSONObject(http("GET", "/api/complaint/list", null)).getJSONArray("data").toString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePages() {
        MainActivity main = mineTab();
        main.findViewById(R.id.mine_about_us).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("V 0.3.2", ((TextView) about.findViewById(R.id.about_version_name)).getText().toString());
        // Each link opens H5Activity with its page in the url extra; back finishes the screen.
        about.findViewById(R.id.about_privacy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://agreement.example/as/privacy.html", privacy.getStringExtra("url"));
        about.findViewById(R.id.about_service_protocol).performClick();
        assertEquals("https://agreement.example/as/service.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.tv_back).performClick();
        assertTrue(about.isFinishing());
    }
}
