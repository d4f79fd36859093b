/*
 * Reads facts about the running app and device from Android system services: the name of a process
 * by its pid, the mobile network operator's name, and whether a network is connected. Every method
 * is static and keeps no state. Each call asks the Context for the system service again. A missing
 * context, service or result yields null, an empty string or false, and no exception.
 */
package com.sohu.shdataanalysis.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class SHAPPUtils {

    /**
     * Name of the process with this pid among the app's running processes (the main process is
     * named after the package), or null when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses is called once for the null check and again for the loop; a pid
        // that matches none of the listed processes falls out of the loop to null.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * Name of the mobile network operator, "" when unknown.
     */
    public static String getCarrier(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Having no active network counts as not connected, and so does an active network that is
        // not yet connected.
        return info != null && info.isConnected();
    }
}
