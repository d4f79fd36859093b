/*
 * Installed as the main looper's message printer at construction, replacing any printer set
 * before. The looper prints one line before and one line after each message it dispatches.
 */
package com.sohu.shdataanalysis.anr.observer;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

/**
 * Times every message the main looper dispatches, through the looper's log lines.
 */
public class UILooperObserver implements Printer {

    private final BlockHandler blockHandler;

    public UILooperObserver(BlockHandler blockHandler) {
        this.blockHandler = blockHandler;
        Looper.getMainLooper().setMessageLogging(this);
    }

    @Override
    public void println(String x) {
        // These prefixes are how the looper's dispatch log lines begin; all other lines are
        // ignored.
        if (x.startsWith(">>>>> Dispatching")) {
            blockHandler.start(SystemClock.uptimeMillis());
        } else if (x.startsWith("<<<<< Finished")) {
            blockHandler.end();
        }
    }
}
