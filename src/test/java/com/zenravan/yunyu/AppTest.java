package com.zenravan.yunyu;

import com.sohu.shdataanalysis.SHTimerManager;
import com.sohu.shdataanalysis.Sdk;

import app.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Base of the app's Robolectric tests: the stand-in server runs and the setting points the app at
 * it before the app starts; the event library uploads when a test pushes (SHPushTask.push, what
 * its timer's tick does), not when its timer happens to fire; after each test the event library's statics are undone, so the next
 * test's MamaApplication configures it afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
        SHTimerManager.INITIAL_DELAY = TimeUnit.HOURS.toMillis(1);
    }

    @After
    public void resetEventLibrary() {
        Sdk.reset();
    }

    /**
     * The sandbox's classes outlive a test's Application: AppUtils.prefs (bound once to the first
     * Application) is emptied and the once-per-process start flag is undone, as in a new install.
     */
    @After
    public void resetAppState() {
        AppUtils.prefs.edit().clear().commit();
        MamaApplication.initialized = false;
    }
}
