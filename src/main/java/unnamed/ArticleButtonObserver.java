/*
 * LiveData observer of Boolean values bound to one OpenWebActivity, where kind, fixed at
 * construction, chooses the reaction. In kinds 1 and 2 the value is written to the next button and
 * then read back from the view, so the later check sees the state just set. Nothing here makes the
 * bottom container visible again, so a later true re-enables the next button but leaves the bar
 * hidden.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import androidx.lifecycle.Observer;

public final class ArticleButtonObserver<T> implements Observer<T> {

    /**
     * Chooses the branch in onChanged; only 0, 1 and 2 are handled.
     */
    public final int kind;

    /**
     * Cast to OpenWebActivity on every change, so it must be that activity for all kinds.
     */
    public final Object target;

    public ArticleButtonObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(T obj) {
        // Kind 0 passes the flag to updateLearnState. Kinds 1 and 2 differ only in how the
        // bottom bar hides: 4 is View.INVISIBLE, keeping its space, and 8 is View.GONE. Other
        // kinds throw NullPointerException. A null value fails when unboxed.
        int i2 = this.kind;

        if (i2 == 0) {
            Boolean bool = (Boolean) obj;
            OpenWebActivity openWebActivity = (OpenWebActivity) ((OpenWebActivity) this.target);

            // Both branches pass the value the flag already holds, so the call matches
            // updateLearnState(activity, bool).
            if (!bool.booleanValue()) {
                OpenWebActivity.updateLearnState(openWebActivity, false);
            } else {
                OpenWebActivity.updateLearnState(openWebActivity, true);
            }
        } else if (i2 == 1) {
            Boolean bool2 = (Boolean) obj;
            // findCachedViewById may return null; a missing next button skips setEnabled here.
            TextView textView = (TextView)((OpenWebActivity) this.target).findCachedViewById(R.id.article_next_btn);

            if (textView != null) {
                textView.setEnabled(bool2.booleanValue());
            }
            TextView textView2 = (TextView) ((OpenWebActivity) this.target).findCachedViewById(R.id.article_next_btn);
            // Reading the state back means a missing next button ends in the NullPointerException
            // below rather than being skipped. Example: value false with the button present gives
            // nextEnabled false, so the previous button is checked next.
            Boolean nextEnabled = textView2 != null ? Boolean.valueOf(textView2.isEnabled()) : null;
            if (nextEnabled == null) {
                throw new NullPointerException();
            }
            if (!nextEnabled) {
                TextView textView3 = (TextView) ((OpenWebActivity) this.target).findCachedViewById(R.id.article_previous_btn);
                // If the previous button view is missing, this likewise throws instead of leaving
                // the bar visible.
                Boolean previousEnabled = textView3 != null ? Boolean.valueOf(textView3.isEnabled()) : null;
                if (previousEnabled == null) {
                    throw new NullPointerException();
                }
                // The bottom bar hides and hideHint runs only when the next and
                // previous buttons are both disabled.
                if (!previousEnabled) {
                    RelativeLayout relativeLayout = (RelativeLayout) ((OpenWebActivity) this.target).findCachedViewById(R.id.open_web_bottom_container);

                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(4);
                    }
                    OpenWebActivity.hideHint((OpenWebActivity) this.target);
                }
            }
        } else if (i2 == 2) {
            Boolean bool3 = (Boolean) obj;
            // Same steps as kind 1; only the visibility value passed to the container differs.
            TextView textView4 = (TextView) ((OpenWebActivity) this.target).findCachedViewById(R.id.article_next_btn);
            if (textView4 != null) {
                textView4.setEnabled(bool3.booleanValue());
            }
            TextView textView5 = (TextView) ((OpenWebActivity) this.target).findCachedViewById(R.id.article_next_btn);
            Boolean nextEnabled = textView5 != null ? Boolean.valueOf(textView5.isEnabled()) : null;
            if (nextEnabled == null) {
                throw new NullPointerException();
            }
            if (!nextEnabled) {
                TextView textView6 = (TextView) ((OpenWebActivity) this.target).findCachedViewById(R.id.article_previous_btn);
                Boolean previousEnabled = textView6 != null ? Boolean.valueOf(textView6.isEnabled()) : null;
                if (previousEnabled == null) {
                    throw new NullPointerException();
                }
                if (!previousEnabled) {
                    RelativeLayout relativeLayout2 = (RelativeLayout)((OpenWebActivity) this.target).findCachedViewById(R.id.open_web_bottom_container);
                    if (relativeLayout2 != null) {
                        relativeLayout2.setVisibility(8);
                    }
                    OpenWebActivity.hideHint((OpenWebActivity) this.target);
                }
            }
        } else{
            throw null;
        }
    }
}
