/*
 * Each frame closes the span opened at the previous frame, opens a new one starting at the time
 * the next frame is due, and then reposts itself.
 */
package com.sohu.shdataanalysis.anr.observer;

import android.content.Context;
import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Asks for a frame every CHECK_INTERVAL ms (not every frame, which would keep vsync running); a
 * frame that comes later than asked for by more than the threshold means the main thread was
 * blocked.
 */
public class FPSFrameCallBack implements Choreographer.FrameCallback {

    private static final long CHECK_INTERVAL = 100;

    private final BlockHandler blockHandler;

    public FPSFrameCallBack(Context context, BlockHandler blockHandler) {
        this.blockHandler = blockHandler;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        blockHandler.end();
        // For example, a frame at uptime 5000 starts the span at 5100; if the next frame runs at
        // 5400, end reports a cost of 300.
        blockHandler.start(SystemClock.uptimeMillis() + CHECK_INTERVAL);
        Choreographer.getInstance().postFrameCallbackDelayed(this, CHECK_INTERVAL);
    }
}
