/*
 * LiveData observer of Boolean values that toggles loading and placeholder states on a
 * QuestionFragment. Kind 0 shows loading on true and ignores false; kind 1 shows a placeholder on
 * true and hides it on false; other kinds throw NullPointerException, as does a null value.
 */
package unnamed;

import android.view.View;

import app.question.QuestionBuryClickListener;
import app.question.QuestionFragment;

import androidx.lifecycle.Observer;

public final class VisibilityObserver<T> implements Observer {

    public final int kind;

    public final Object target;

    public VisibilityObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else if (((Boolean) obj).booleanValue()) {
                QuestionFragment questionFragment = (QuestionFragment) ((QuestionFragment) this.target);

                View view = questionFragment.placeholderView;

                if (view != null) {
                    // 8 is View.GONE, so the existing placeholder view frees its space before the
                    // new placeholder is shown.
                    view.setVisibility(8);
                }
                questionFragment.showPlaceholder("", new QuestionBuryClickListener(questionFragment));
            } else {
                QuestionFragment questionFragment2 = (QuestionFragment) ((QuestionFragment) this.target);
                questionFragment2.hidePlaceholder();
            }
        } else if (((Boolean) obj).booleanValue()) {
            QuestionFragment questionFragment3 = (QuestionFragment) ((QuestionFragment) this.target);
            questionFragment3.showLoading();
        }
    }
}
