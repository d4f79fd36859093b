/*
 * Hosts the question tab: a title bar above a pager with one page per question category and a tab
 * indicator. On activity creation it observes the QuestionViewModel's loading, empty and
 * question-list state. QuestionListObserver then refills the parallel titles and fragments lists
 * and rebuilds the pager. Lazy loading starts the first fetch. Page show and hide events are
 * forwarded to the pager's current child page. Views are found through the memoising getView(int).
 */
package app.question;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.analysis.AnalysisFragment;
import app.analysis.ContentIdUtils;
import app.login.listener.CoroutineUtils;
import app.ui.base.BaseFragment;

import com.zenravan.yunyu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelProvider;

import unnamed.VisibilityObserver;
import kotlin.LazyKt;

public final class QuestionFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for getView(int). It is cleared when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    /**
     * Runs parallel to fragments: index i of both lists belongs to the same category and pager
     * page. QuestionListObserver clears and refills the two lists together.
     */
    public final List<String> titles = new ArrayList();
    public final List<BaseFragment> fragments = new ArrayList();
    /**
     * Built on the first getViewModel() call through ViewModelProvider with this fragment as
     * owner, so the view model lives in this fragment's store.
     */
    public final Lazy viewModel$delegate;

    @Override
    public void onActivityCreated(Bundle bundle) {
        ViewGroup.LayoutParams layoutParams;
        super.onActivityCreated(bundle);
        // Status bar spacer takes the height of the system status bar
        View view = getView(R.id.question_status_bar);
        if (!(view == null || (layoutParams = view.getLayoutParams()) == null)) {
            layoutParams.height = CoroutineUtils.getStatusBarHeight();
        }
        LinearLayout linearLayout = (LinearLayout) getView(R.id.ll_web_title);
        if (linearLayout != null) {
            // Visibility 0 is VISIBLE, so the title bar is shown; the back button is then set to
            // GONE.
            linearLayout.setVisibility(0);
        }
        TextView textView3 = (TextView) getView(R.id.tv_back);
        if (textView3 != null) {
            textView3.setVisibility(8);
        }
        TextView textView4 = (TextView) getView(R.id.tv_title_info);
        if (textView4 != null) {
            textView4.setText("疑问");
        }
        TextView textView5 = (TextView) getView(R.id.tv_title_info);
        if (textView5 != null) {
            textView5.setTypeface(Typeface.DEFAULT);
        }
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again with a new view. VisibilityObserver gets index 0 for the
        // loading state and 1 for the empty state.
        getViewModel().getLoadingState().observe(getViewLifecycleOwner(), new VisibilityObserver<>(0, this));
        getViewModel().getEmptyState().observe(getViewLifecycleOwner(), new VisibilityObserver<>(1, this));
        getViewModel().getQuestionList().observe(getViewLifecycleOwner(), new QuestionListObserver<>(this));
    }

    public View getView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(2131427395, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…layout, container, false)");
            super.setRootView(inflate);
            return inflate;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        HashMap hashMap;
        super.onDestroyView();
        HashMap hashMap2 = this._$_findViewCache;
        if (!(hashMap2 == null || (hashMap = hashMap2) == null)) {
            hashMap.clear();
        }
    }

    public QuestionFragment() {
        final class ViewModelSupplier extends Lambda<QuestionViewModel> implements Function0<QuestionViewModel> {
            @Override
            public QuestionViewModel invoke() {
                return (QuestionViewModel) new ViewModelProvider(QuestionFragment.this).get(QuestionViewModel.class);
            }

            public ViewModelSupplier() {
                super(0);
            }
        }
        this.viewModel$delegate = LazyKt.lazy(new ViewModelSupplier());
    }

    /**
     * Static route to the view model, used by QuestionBuryClickListener.
     */
    public static final QuestionViewModel getViewModelOf(QuestionFragment questionFragment) {
        return questionFragment.getViewModel();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap;
        HashMap hashMap2 = this._$_findViewCache;
        if (!(hashMap2 == null || (hashMap = hashMap2) == null)) {
            hashMap.clear();
        }
    }

    @Override
    public void onLazyLoad() {
        loadData();
        // The first lazy load fetches both the base page data and the question categories. The
        // category list reaches the page through QuestionListObserver.
        getViewModel().loadQuestions();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.pageBuryPoint.isSkip = true;
    }

    public final BaseFragment getCurrentFragment() {
        Integer num;
        // Looks up the page at the pager's current index. For example, with three categories and
        // item 2 selected it returns fragments.get(2). Before any list arrives, fragments is
        // empty, so every index yields null.
        ViewPager viewPager = (ViewPager) getView(R.id.question_home_view_pager);
        if (viewPager != null) {
            num = Integer.valueOf(viewPager.getCurrentItem());
        } else {
            num = null;
        }
        if (num == null) {
            // If the pager view cannot be found, the call fails with a NullPointerException
            // instead of returning null.
            Intrinsics.throwNpe();
            throw null;
        } else if (num.intValue() >= this.fragments.size() || num.intValue() < 0) {
            return null;
        } else {
            return this.fragments.get(num.intValue());
        }
    }

    public final QuestionViewModel getViewModel() {
        return (QuestionViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            // The hide event is passed on to the visible child page so that page gets its own
            // event too.
            currentFragment.onPageHide();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The ContentIdUtils.sdkEnabled flag is switched on while this tab shows, the opposite of
        // what MineFragment sets.
        ContentIdUtils.sdkEnabled = true;
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onPageShow();
        }
    }
}
