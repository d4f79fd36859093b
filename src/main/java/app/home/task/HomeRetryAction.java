/*
 * Kotlin function object used as the home placeholder's retry action: invoking it with the clicked
 * view calls HomeFragment.retry and returns Unit, and a null view fails with a
 * NullPointerException.
 */
package app.home.task;

import android.view.View;

public final class HomeRetryAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<View, kotlin.Unit> {
    public final HomeFragment fragment;

    @Override
    public kotlin.Unit invoke(View view) {
        if(view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        } else {
            this.fragment.retry();
            return kotlin.Unit.INSTANCE;
        }
    }

    public HomeRetryAction(HomeFragment fragment) {
        // 1 is the function's arity, for its single View argument.
        super(1);
        this.fragment = fragment;
    }
}
