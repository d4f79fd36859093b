/*
 * On any emission, whose value is ignored, dismisses the fragment's dialog and hides its
 * placeholder view with GONE (8). It then calls showPlaceholder with empty text and a
 * HomeRetryAction.
 */
package app.home.task;

import android.view.View;

public final class HomeTitleObserver<T> implements androidx.lifecycle.Observer<T> {
    public final HomeFragment fragment;

    @Override
    public void onChanged(T message) {
        fragment.dismissDialog();
        View view = this.fragment.placeholderView;
        if(view != null) {
            view.setVisibility(8);
        }
        this.fragment.showPlaceholder("", new HomeRetryAction(this.fragment));
    }

    public HomeTitleObserver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
