/*
 * Shows the hot-word search page. It inflates the page layout and, when onLazyLoad runs, launches
 * a HotWordsLoader in the scope of a HotWordViewModel scoped to this fragment. The view model is
 * built through ViewModelInitializer on its first access, and that access happens only in
 * onLazyLoad.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.listener.CoroutineUtils;
import app.search.viewmodel.HotWordViewModel;
import app.search.viewmodel.HotWordsLoader;
import app.ui.base.BaseFragment;
import app.util.LogUtils;

import com.zenravan.yunyu.R;


import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HotWordFragment extends BaseFragment {

    /**
     * Created on the first getValue call. The provider is owned by this fragment, so the same
     * HotWordViewModel comes back for as long as the fragment's ViewModelStore is kept.
     */
    public final kotlin.Lazy viewModel = LazyKt.lazy(new HotWordFragment.ViewModelInitializer());

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public final class ViewModelInitializer extends kotlin.jvm.internal.Lambda<HotWordViewModel> implements kotlin.jvm.functions.Function0<HotWordViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public HotWordViewModel invoke() {
            return new ViewModelProvider(HotWordFragment.this).get(HotWordViewModel.class);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString(ARG_PARAM1);
            bundle2.getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inflater == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        // Inflated without attaching: the container only supplies layout parameters, and the
        // fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_search_hot_word, container, false);
    }

    @Override
    public void clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        LogUtils.requireTag(tag, "BaseFragment-->onViewCreated()");
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        HotWordViewModel hotWordViewModel = (HotWordViewModel) this.viewModel.getValue();
        if (hotWordViewModel != null) {
            // The load runs in viewModelScope, so it is cancelled when the view model is cleared,
            // not when this fragment's view is destroyed. The 1 is passed to HotWordsLoader as
            // given.
            BuildersKt.launch(ViewModelKt.getViewModelScope(hotWordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HotWordsLoader(hotWordViewModel, 1).load(continuation));
        }
    }
}
