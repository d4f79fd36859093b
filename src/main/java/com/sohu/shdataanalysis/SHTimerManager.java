/*
 * Runs periodic event pushes on a two-thread scheduled pool that is shared through one lazily
 * created instance. getInstance builds the instance with double-checked locking. start schedules a
 * task that first runs after INITIAL_DELAY ms and then every SHConstant.PUSH_INTERVAL_TIME ms,
 * calling SHPushTask.push with SHEventConfigure's context. isHasInit stops start from scheduling
 * twice; stop shuts the pool down and clears the flag so a later start can build a new pool.
 */
package com.sohu.shdataanalysis;

import android.content.Context;

import com.sohu.shdataanalysis.constant.SHConstant;
import com.sohu.shdataanalysis.pub.SHEventConfigure;
import com.sohu.shdataanalysis.pub.SHPushTask;
import com.sohu.shdataanalysis.utils.LogPrintUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 事件上报定时器
 */
public class SHTimerManager {
    // 初始延迟执行时间
    public static long INITIAL_DELAY = 5000;
    // 并发线程数
    public static final int CORE_POOL_SIZE = 2;
    //定时器服务
    public ScheduledExecutorService scheduledExecutorService;
    public static SHTimerManager instance;
    // 是否已经初始化
    public boolean isHasInit = false;

    public SHTimerManager() {
        scheduledExecutorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
    }

    /**
     * The context is only checked for null and is not stored; a null context returns null without
     * creating the instance, so callers must handle a null result.
     */
    public static SHTimerManager getInstance(Context app) {
        if (app == null) {
            LogPrintUtils.e("SHTimerManager   getInstance()  app == null");
            return null;
        }
        if (null == instance) {
            synchronized (SHTimerManager.class) {
                if (null == instance) {
                    instance = new SHTimerManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (isHasInit) {
            LogPrintUtils.e("SHTimerManager 已经初始化，不可重复初始化");
            return;
        }
        // stop() 会关闭定时器服务，重新启动时需要新建
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // The switch is read on every run, so turning SWITCH_OFF on skips pushes without
                // cancelling the schedule, and turning it off resumes them.
                if (SHConstant.SWITCH_OFF) {
                    return;
                }
                SHPushTask.push(SHEventConfigure.getContext());
            }
        };
        // With a fixed rate, a push that takes longer than the interval delays the next run
        // instead of overlapping it.
        scheduledExecutorService.scheduleAtFixedRate(task, INITIAL_DELAY, SHConstant.PUSH_INTERVAL_TIME, TimeUnit.MILLISECONDS);
        isHasInit = true;
        LogPrintUtils.d(" SHTimerManager is start()");
    }

    public void stop() {
        LogPrintUtils.d(" SHTimerManager is stop()");
        if (isHasInit) {
            if (scheduledExecutorService != null
                    && !scheduledExecutorService.isTerminated()
                    && !scheduledExecutorService.isShutdown()) {
                // shutdown cancels future periodic runs but lets a push already in progress
                // finish.
                scheduledExecutorService.shutdown();
            }
            isHasInit = false;
        }
    }

}
