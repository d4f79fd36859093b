/*
 * Both observers feed start and end into one instance. startTime marks the open span, and every
 * end closes it whether or not anything was reported.
 */
package com.sohu.shdataanalysis.anr.observer;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sohu.shdataanalysis.anr.AnrManager;
import com.sohu.shdataanalysis.anr.Config;
import com.sohu.shdataanalysis.anr.collector.Collector;

/**
 * Times one span of main-thread work (a message dispatch, or how late a frame came) and
 * reports it to the callback when it took longer than Config.THRESHOLD_TIME, with the collected
 * main-thread stacks and the values start, end and cost in ms.
 */
public class BlockHandler {

    private static final String TAG = "AnrBlockHandler";

    private final Collector collector;
    private final AnrManager.AnrCallback callback;
    /**
     * -1 means no span is open; end ignores calls until start sets a time.
     */
    private long startTime = -1;

    public BlockHandler(Context context, Collector collector, AnrManager.AnrCallback callback) {
        this.collector = collector;
        this.callback = callback;
    }

    /** The span starts at this uptime (ms), now or when the observer expects the thread free. */
    void start(long at) {
        startTime = at;
    }

    void end() {
        if (startTime < 0) {
            return;
        }
        long endTime = SystemClock.uptimeMillis();
        // For example, start 1000 and end 1450 give a cost of 450, which is reported only when it
        // is above THRESHOLD_TIME.
        long cost = endTime - startTime;
        if (cost > Config.THRESHOLD_TIME) {
            String[] infos = collector.getStackTraceInfo();
            // Samples are joined newest first, each sample being its own block of lines.
            String stackTrace = TextUtils.join("\n", infos);
            Config.log(TAG, "main thread blocked for " + cost + " ms\n" + stackTrace);
            if (callback != null) {
                callback.onBlockOccurs(infos, stackTrace, startTime, endTime, cost);
            }
        }
        // Cleared whether or not the span was reported, so each start is measured only once.
        startTime = -1;
    }
}
