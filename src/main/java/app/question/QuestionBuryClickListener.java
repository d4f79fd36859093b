/*
 * Click handler for the question page. It reloads the page's base data and its question
 * categories, then sends tracking event "9171", built from the fragment's ref extra and page-view
 * id.
 */
package app.question;

import android.view.View;

import app.analysis.AnalysisFragment;

import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuestionBuryClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Fragment whose data is reloaded and whose tracking fields fill the event.
     */
    public final QuestionFragment owner;

    @Override
    public Unit invoke(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        this.owner.loadData();
        // The categories are fetched through the view model reached by the static accessor, as
        // well as through the base loadData.
        QuestionFragment.getViewModelOf(this.owner).loadQuestions();
        AnalysisFragment fragment = this.owner;
        SHEvent.event("9171", BuryUtils.getBury("pregnant", "0", "0", fragment.refExtra, fragment.pvId), "");
        return Unit.INSTANCE;
    }

    public QuestionBuryClickListener(QuestionFragment questionFragment) {
        super(1);
        this.owner = questionFragment;
    }
}
