/*
 * Checks that AnrManager, built in FRAME mode with 1000 ms sampling and a 1000 ms threshold, calls
 * back once when a main-looper task blocks past the threshold, and never while the looper runs
 * freely.
 */
package com.sohu.shdataanalysis.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;

import com.zenravan.yunyu.AppTest;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class AnrManagerTest extends AppTest {

    @Test
    public void aBlockedMainThreadIsReportedToTheCallback() {
        List<long[]> blocks = new ArrayList<>();
        // the SDK's own settings (FRAME mode, 1000 ms sampling), with a shorter threshold
        new AnrManager.Builder(RuntimeEnvironment.getApplication())
                .monitorMode(AnrManager.MonitorMode.FRAME)
                .loggingEnabled(true)
                .collectInterval(1000L)
                .thresholdTime(1000L)
                .callback((stackTraceInfos, stackTrace, params) -> blocks.add(params))
                .build();
        // 100 ms of free running stays under the 1000 ms threshold, so nothing may be reported
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(blocks.isEmpty());

        new Handler(Looper.getMainLooper()).post(() -> SystemClock.sleep(2500)); // the clock moves, the frames wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, blocks.size());
        // For a 2500 ms stall, the third value of params must be at least 2000.
        assertTrue(blocks.get(0)[2] >= 2000);
    }
}
