/*
 * Enables the feedback screen's submit button whenever the watched text holds at least one
 * character, and disables it when the text becomes empty; the other two callbacks only check that
 * their argument is present.
 */
package app.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenravan.yunyu.module.mine.FeedbackActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackWatcher implements TextWatcher {
    /**
     * Screen whose submit button is toggled. It is set once in the constructor and passed to the
     * screen's static enable and disable helpers.
     */
    public final FeedbackActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            // Only the length matters. Typing the first character enables the button, and deleting
            // the last one disables it again.
            if (editable.length() > 0) {
                FeedbackActivity.enableSubmitButton(this.activity);
            } else {
                FeedbackActivity.disableSubmitButton(this.activity);
            }
        } else {
            // A null Editable ends in an exception here, so the button state changes only for real
            // text.
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }

    public FeedbackWatcher(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(null, "s");
            throw null;
        }
    }
}
