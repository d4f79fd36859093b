/*
 * Builds a rolling window of main-thread stack dumps for the ANR reporter. A single daemon thread
 * snapshots the main thread's stack at a fixed rate and stores each snapshot through add.
 * getStackTraceInfo hands out the window at the moment a block is reported. Both methods
 * synchronize on the collector, because the sampler thread writes while another thread reads.
 */
package com.sohu.shdataanalysis.anr.collector;

import android.os.Looper;

import com.sohu.shdataanalysis.anr.AnrConstant;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Samples the main thread's stack every collect interval on a thread of its own and keeps the
 * latest samples, newest first.
 */
public class StackTraceCollector implements Collector {

    /**
     * For example, ten samples at a 100 ms interval cover roughly the last second of main-thread
     * work.
     */
    private static final int MAX_COUNT = 10;

    private final LinkedList<String> infos = new LinkedList<>();

    public StackTraceCollector(long collectInterval) {
        final Thread main = Looper.getMainLooper().getThread();
        ScheduledExecutorService sampler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "anr-stack-collector");
                // A daemon thread, so the sampler does not keep the process from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        sampler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                StringBuilder info = new StringBuilder(AnrConstant.THREAD_TAG).append(main.getName());
                for (StackTraceElement element : main.getStackTrace()) {
                    info.append("\n\tat ").append(element);
                }
                add(info.toString());
            }
        }, collectInterval, collectInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized String[] getStackTraceInfo() {
        // Returns a new array on each call, so callers can keep it after later samples arrive.
        return infos.toArray(new String[0]);
    }

    @Override
    public synchronized void add(String stackTraceInfo) {
        infos.addFirst(stackTraceInfo);
        if (infos.size() > MAX_COUNT) {
            infos.removeLast();
        }
    }
}
