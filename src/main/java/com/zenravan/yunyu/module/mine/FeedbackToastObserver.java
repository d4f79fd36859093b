package com.zenravan.yunyu.module.mine;

import app.util.UiUtils;

import l.n.a0;

import n.o.b.d_2;

/**
 * One shared instance with no state. Each value is cast to String, so any other type throws
 * ClassCastException.
 */
public final class FeedbackToastObserver<T> implements a0 {
    public static final FeedbackToastObserver INSTANCE = new FeedbackToastObserver<>();

    @Override
    public void a(Object o) {
        String it = (String) o;
        d_2.b(it, "it");
        UiUtils.showToast(it, 0, 1);
    }
}
