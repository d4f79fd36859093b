package app.home.task;

import android.view.View;

public final class HomeTitleObserver<T> implements l.n.a0 {
    public final HomeFragment fragment;

    @Override
    public void a(Object message) {
        // The emitted value is ignored: every emission closes the dialog, hides the placeholder
        // (GONE) and shows a retry error.
        HomeFragment.dismissDialog(fragment);
        View view = this.fragment.placeholderView;
        if(view != null) {
            view.setVisibility(8);
        }
        this.fragment.showError("", new HomeRetryAction(this.fragment));
    }

    public HomeTitleObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
