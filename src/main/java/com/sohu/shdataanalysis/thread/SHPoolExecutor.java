/*
 * A fixed pool of three threads with an unbounded queue: at most three tasks run at once, and the
 * rest wait instead of being rejected for lack of room.
 */
package com.sohu.shdataanalysis.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The one pool the SDK runs its inserts and uploads on; upload tasks queue their batches on it too.
 */
public class SHPoolExecutor extends ThreadPoolExecutor {

    private static final SHPoolExecutor INSTANCE = new SHPoolExecutor();

    private SHPoolExecutor() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public static SHPoolExecutor getInstance() {
        return INSTANCE;
    }
}
