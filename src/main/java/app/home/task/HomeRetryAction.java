package app.home.task;

import android.view.View;

/**
 * Retry callback for showError; any non-null view triggers fragment.retry().
 */
public final class HomeRetryAction extends n.o.b.e implements n.o.a.b<View, n.k_2> {
    public final HomeFragment fragment;

    @Override
    public n.k_2 e(View view) {
        if(view == null) {
            n.o.b.d_2.f("$receiver");
            throw null;
        } else {
            this.fragment.retry();
            return n.k_2.a;
        }
    }

    public HomeRetryAction(HomeFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
