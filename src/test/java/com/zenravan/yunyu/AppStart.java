/*
 * Resolves the launcher activity from the package's launch intent and runs it through setup under
 * Robolectric. It lets the main looper finish posted work, prints the screen as Screen.describe
 * writes it, and expects the privacy agreement's control among the clickable items.
 */
package com.zenravan.yunyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: the host's part only. Starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric and prints what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsConsentOnFirstLaunch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launch intent rather than a fixed name, so the test follows
        // whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String screen = Screen.describe(activity);
        System.out.println(screen);
        // describe puts clickable views in brackets, so this checks that the agree text is a
        // control and not plain text.
        assertTrue(screen, screen.contains("[" + app.getString(R.string.privacy_agree) + "]"));
    }
}
