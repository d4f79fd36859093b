package com.zenravan.yunyu.model;

/**
 * Callback that receives a mark's outcome: the content type (1 task, 3 knowledge), the state asked
 * for, whether the server accepted it, and the id.
 */
public interface CheckResultListener {
    public void onCheckResult(int type, boolean marked, boolean success, int id);
}
