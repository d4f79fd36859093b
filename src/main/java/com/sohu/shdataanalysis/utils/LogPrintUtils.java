/*
 * Wraps android.util.Log so that release builds of the SDK print nothing; the check reads the SDK
 * module's BuildConfig, not the host app's.
 */
package com.sohu.shdataanalysis.utils;

import android.util.Log;

import com.sohu.shdataanalysis.BuildConfig;

/**
 * The SDK's log, under one tag, written only in debug builds of the SDK.
 */
public class LogPrintUtils {
    private static final String TAG = "SHDataAnalysis";

    public static void d(String msg) {
        // d, e and v all skip the log call entirely when not debugging.
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, msg);
        }
    }
}
