/*
 * Moves the question pager to the tab index tapped in the indicator.
 */
package app.question;

import androidx.viewpager.widget.ViewPager;

import app.question.adapter.TagAdapter;

import com.zenravan.yunyu.R;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionTabListener implements TagAdapter.OnTagClickListener {
    public final QuestionFragment owner;

    @Override
    public void onTagClick(int i) {
        ViewPager viewPager = (ViewPager) this.owner.getView(R.id.question_home_view_pager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "question_home_view_pager");
        // The tapped index is used directly as the page index; this works because titles and
        // fragments are filled in the same order.
        viewPager.setCurrentItem(i);
    }

    public QuestionTabListener(QuestionFragment questionFragment) {
        this.owner = questionFragment;
    }
}
