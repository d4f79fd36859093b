/*
 * Holds the static ANR threshold and a logger that writes error-level messages only while
 * LOG_ENABLED is true.
 */
package com.sohu.shdataanalysis.anr;

import android.util.Log;

/**
 * ANR 参数配置
 */
public class Config {

    //anr阻塞的阈值时间
    public static long THRESHOLD_TIME;

    //是否打开日志
    public static boolean LOG_ENABLED = true;

    public static void log(String tag, String msg) {
        if (Config.LOG_ENABLED) {
            Log.e(tag, msg);
        }
    }

}
