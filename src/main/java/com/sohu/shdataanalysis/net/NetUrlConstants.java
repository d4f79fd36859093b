/*
 * Chooses between test and release endpoints for each kind of report, based on one static flag.
 * Every getter reads isDebug at call time, so setIsDebug affects all later calls.
 */
package com.sohu.shdataanalysis.net;

public class NetUrlConstants
{
    public static final String CRASH_URL_DEBUG = "http://test.analytics.example/sa";
    public static final String CRASH_URL_RELEASE = "https://a.analytics.example/sa";
    public static final String EV_URL_DEBUG = "http://test.analytics.example/se";
    public static final String EV_URL_RELEASE = "https://a.analytics.example/se";
    public static final String PV_URL_DEBUG = "http://test.analytics.example/sv";
    public static final String PV_URL_RELEASE = "https://a.analytics.example/sv";
    /**
     * The event URLs equal the crash URLs in both modes, so getEventUrl and getCrashUrl return the
     * same string.
     */
    public static final String EVENT_URL_DEBUG = "http://test.analytics.example/sa";
    public static final String EVENT_URL_RELEASE = "https://a.analytics.example/sa";
    /**
     * Defaults to release. As a plain static with no volatile, a change made on one thread is not
     * guaranteed to be visible to other threads.
     */
    public static boolean isDebug = false;

    public static void setIsDebug(boolean isDebugEnv)
    {
        isDebug = isDebugEnv;
    }

    public static String getEvUrl()
    {
        return isDebug ? EV_URL_DEBUG : EV_URL_RELEASE;
    }

    public static String getPvUrl()
    {
        return isDebug ? PV_URL_DEBUG : PV_URL_RELEASE;
    }

    public static String getEventUrl()
    {
        return isDebug ? EVENT_URL_DEBUG : EVENT_URL_RELEASE;
    }

    public static String getCrashUrl()
    {
        return isDebug ? CRASH_URL_DEBUG : CRASH_URL_RELEASE;
    }
}
