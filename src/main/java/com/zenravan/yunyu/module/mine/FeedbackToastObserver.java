/*
 * Shows every string it receives as a toast through UiUtils.showToast. It throws through
 * Intrinsics if the value is null.
 */
package com.zenravan.yunyu.module.mine;

import app.util.UiUtils;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackToastObserver<T> implements Observer {
    public static final FeedbackToastObserver INSTANCE = new FeedbackToastObserver<>();

    @Override
    public void onChanged(Object o) {
        String it = (String) o;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtils.showToast(it, 0, 1);
    }
}
