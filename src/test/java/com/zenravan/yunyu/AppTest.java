/*
 * Provides the JUnit hooks every app test shares. Once per class it starts the server and sets a
 * one-hour timer delay; before each test it creates the Picasso provider; after each test it
 * resets process-wide statics. The reset runs in order: network first, then the library, then app
 * caches.
 */
package com.zenravan.yunyu;

import com.sohu.shdataanalysis.SHTimerManager;
import com.sohu.shdataanalysis.Sdk;

import app.babyinfo.BabyInfoUtils;
import app.data.mainpage.ApiClient;
import app.manager.ActivityStack;
import app.device.UdidCache;
import app.util.AppUtils;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // An hour's first delay keeps the library's timer from uploading during a test, so uploads
        // happen only on push.
        SHTimerManager.INITIAL_DELAY = TimeUnit.HOURS.toMillis(1);
    }

    /** Android creates the manifest's providers before the app starts; Robolectric leaves that to the test. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void resetProcessState() throws Exception {
        // requests a screen started finish first, so their events do not land in the next test
        int[] quiet = {0};
        // Waits until ApiClient has had no running calls on more than 20 checks in a row. quiet
        // counts up on each quiet check and drops to 0 whenever a call runs, and checks are spaced
        // by a looper idle and 5 ms, so at least about 100 ms of quiet is needed.
        Screen.idleUntil(() -> (ApiClient.client.dispatcher().runningCallsCount() == 0 ? ++quiet[0] : (quiet[0] = 0)) > 20);
        Sdk.reset();
        // commit, unlike apply, writes before returning, so the next test's start sees empty
        // preferences.
        AppUtils.prefs.edit().clear().commit();
        BabyInfoUtils.INSTANCE.setCachedBabyInfo(null);
        UdidCache.udid = null;
        MamaApplication.initialized = false;
        // screens a test left open stay on the bus and in the stack: a new process has neither
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static default instance cleared, the next EventBus.getDefault builds a fresh
        // bus.
        bus.set(null, null);
        ActivityStack.activities.clear();
    }
}
