/*
 * Wraps AppUtils.prefs for plain string and boolean values and for the logged-in user, which is
 * stored as JSON under USER_INFO_KEY. Login state is simply whether that JSON turns back into a
 * UserInfo. Writes go through apply, so they are not awaited. The class also carries screen-size
 * and keyboard helpers that read system resources.
 */
package app.login.listener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.login.listener.step.LoginStepListener;
import app.util.AppUtils;

/**
 * The app's preferences (AppUtils.prefs), the logged-in user kept there, and small view helpers.
 */
public final class CoroutineUtils {

    /** Preference key of the logged-in user (UserInfo.toJson). */
    public static final String USER_INFO_KEY = "user_info";

    private CoroutineUtils() {
    }

    public static String getString(String key, String defaultValue) {
        return AppUtils.prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        AppUtils.prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppUtils.prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, Boolean value) {
        AppUtils.prefs.edit().putBoolean(key, value).apply();
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static UserInfo getUserInfo() {
        return UserInfo.create(getString(USER_INFO_KEY, ""));
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Saving null writes an empty string, the same default getUserInfo uses when the key is
        // absent.
        putString(USER_INFO_KEY, userInfo == null ? "" : userInfo.toJson());
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which the
        // cast turns into 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Takes the refreshed tokens into the stored user, keeping the rest of it. */
    public static void updateUserInfo(UserInfo userInfo) {
        // The three token fields are copied onto the stored user, and then the whole object is
        // written back with apply.
        UserInfo user = getUserInfo();
        user.access_token = userInfo.access_token;
        user.refresh_token = userInfo.refresh_token;
        user.expires_in = userInfo.expires_in;
        saveUserInfo(user);
    }

    /** Tells the login listener (null when none is registered) that the login was cancelled. */
    public static void notifyCancel(LoginStepListener listener) {
        if (listener != null) {
            listener.onEnd();
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so the keyboard closes whichever
        // view has focus; flags 0 add no extra hide conditions.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Main-looper handler; its callers create it on first use. */
    public static Handler mainHandler;
}
