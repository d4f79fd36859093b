/*
 * Holds shared static settings: the default push interval in milliseconds, event type codes, an
 * online-environment switch and two string keys.
 */
package com.sohu.shdataanalysis.constant;

public class SHConstant {
    //默认提交信息的时间间隔
    public static long PUSH_INTERVAL_TIME = 30000;

    //PV\EV（access_type）事件类型
    public static final String CODE_OPEN_APP = "8030";
    public static final String CODE_EXIT_APP = "8031";
    public static final String CODE_ANR = "8220";


    //线上环境开关
    public static boolean SWITCH_OFF;

    public static final String SUV = "SUV";

    public static final String SH_BURY_DATA = "shBuryData";



}
