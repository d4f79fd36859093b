/*
 * Contract for storing sampled stack traces and reading them back as an array.
 */
package com.sohu.shdataanalysis.anr.collector;

/**
 * 堆栈信息收集接口
 */
public interface Collector {

    String[] getStackTraceInfo();

    void add(String stackTraceInfo);

}
