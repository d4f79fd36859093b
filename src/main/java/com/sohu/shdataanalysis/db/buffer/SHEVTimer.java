/*
 * Runs a recurring background job that pushes the event buffer through EVBufferPushTask every
 * TIME_INSERT milliseconds, after a first delay of INITIAL_DELAY. Runs are skipped while
 * SHConstant.SWITCH_OFF is set. One instance is shared through getInstance. start and stop toggle
 * isHasInit, so a second start is ignored until stop has run. stop shuts the executor down, and
 * start replaces it on the next call.
 */
package com.sohu.shdataanalysis.db.buffer;

import android.content.Context;

import com.sohu.shdataanalysis.constant.SHConstant;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SHEVTimer {

    public boolean isHasInit = false;
    public static long INITIAL_DELAY = 1000;
    public static long TIME_INSERT = 3000;

    public static SHEVTimer instance;
    public final static int CORE_POOL_SIZE = 1;
    public ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
    public Runnable task;

    /**
     * The context is only checked for null and is not kept; the instance itself is created lazily
     * under a class lock.
     */
    public static SHEVTimer getInstance(Context app) {
        if (app == null) {
            LogPrintUtils.e("SHEVTimer   getInstance()  app == null");
            return null;
        }
        if (instance == null) {
            synchronized (SHEVTimer.class) {
                if (instance == null) {
                    instance = new SHEVTimer();
                }
            }
        }
        return instance;
    }

    /**
     * Only affects later calls to start, because the period is read when start schedules the task;
     * a running schedule keeps its old period.
     */
    public static void setTimeInsert(long timeInsert) {
        TIME_INSERT = timeInsert;
    }

    public void start() {
        if (isHasInit) {
            LogPrintUtils.e("SHEVTimer 已经初始化，不可重复初始化");
            return;
        }
        task = new Runnable() {
            @Override
            public void run() {
                if (SHConstant.SWITCH_OFF) {
                    return;
                }
                EVBufferPushTask.push();
            }
        };
        // a stopped executor cannot accept new tasks, so restart needs a fresh one
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
        }
        // With the defaults, the first push runs after 1000 ms and then every 3000 ms, measured
        // from each run's scheduled start.
        scheduledExecutorService.scheduleAtFixedRate(task, INITIAL_DELAY, TIME_INSERT, TimeUnit.MILLISECONDS);
        isHasInit = true;
        LogPrintUtils.d(" SHEVTimer is start()");
    }

    public void stop() {
        LogPrintUtils.d(" SHEVTimer is stop()");
        if (!isHasInit) {
            return;
        }
        if (null != scheduledExecutorService
                && !scheduledExecutorService.isTerminated()
                && !scheduledExecutorService.isShutdown()) {
            // After shutdown no further periodic runs are started, but a run already in progress
            // finishes.
            scheduledExecutorService.shutdown();
        }
        isHasInit = false;
    }
}
