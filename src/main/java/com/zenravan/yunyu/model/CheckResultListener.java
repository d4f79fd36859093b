package com.zenravan.yunyu.model;

/**
 * Callback that receives a task check's outcome: the task id plus display flags.
 */
public interface CheckResultListener {
    public void onCheckResult(int taskLearnTemminate, boolean showAlarm, boolean showPager, int taskId);
}
