package com.zenravan.yunyu;

import com.sohu.shdataanalysis.SHTimerManager;
import com.sohu.shdataanalysis.Sdk;

import app.babyinfo.BabyInfoUtils;
import app.device.UdidCache;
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
 * its timer's tick does), not when its timer happens to fire. After each test the app's statics
 * that outlive an Application (the library's, the app's preferences and caches) are undone, as a
 * new process would have them, so the next test's MamaApplication starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(0);
        SHTimerManager.INITIAL_DELAY = TimeUnit.HOURS.toMillis(1);
    }

    @After
    public void resetProcessState() {
        Sdk.reset();
        AppUtils.prefs.edit().clear().commit();
        BabyInfoUtils.INSTANCE.setCachedBabyInfo(null);
        UdidCache.udid = null;
        MamaApplication.initialized = false;
    }
}
