package com.sohu.shdataanalysis.anr;

/**
 * ANR 参量
 */
public class AnrConstant {

    // 堆栈跟踪info headPrintTag
    public static final String THREAD_TAG = "ANR-->  ThreadName: ";

}
