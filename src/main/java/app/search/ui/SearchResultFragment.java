/*
 * Shows search results in a RecyclerView inside a SmartRefreshLayout. When onLazyLoad runs, it
 * launches a SearchResultLoader in the viewModelScope of a SearchResultViewModel scoped to this
 * fragment. Views are reached through findCachedView, which fills viewCache on demand from
 * getView(). onDestroyView and clearFindViewByIdCache empty that cache, so a recreated view
 * hierarchy is looked up afresh.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.listener.CoroutineUtils;
import app.search.viewmodel.SearchResultLoader;
import app.search.viewmodel.SearchResultViewModel;
import app.ui.base.BaseFragment;
import app.util.LogUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenravan.yunyu.R;

import java.util.HashMap;


import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchResultFragment extends BaseFragment {

    public final kotlin.Lazy viewModel = LazyKt.lazy(new SearchResultFragment.ViewModelInitializer());
    /**
     * Maps a view id to the View found under getView(); it stays null until the first
     * findCachedView call.
     */
    public HashMap viewCache;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public final class ViewModelInitializer extends kotlin.jvm.internal.Lambda<SearchResultViewModel> implements kotlin.jvm.functions.Function0<SearchResultViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public SearchResultViewModel invoke() {
            return new ViewModelProvider(SearchResultFragment.this).get(SearchResultViewModel.class);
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
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops the views of the destroyed hierarchy; without it, findCachedView
        // would return stale views after the view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        // After this log call, the refresh layout has load-more and pull-to-refresh turned off,
        // while over-scroll dragging stays on.
        LogUtils.requireTag(tag, "BaseFragment-->onViewCreated()");
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).setEnableRefresh(false);
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).setEnableOverScrollDrag(true);
        // The list gets a vertical LinearLayoutManager, a fixed size and no item animator, so item
        // changes appear without animation.
        RecyclerView sr_recycler_view = (RecyclerView) findCachedView(R.id.sr_recycler_view);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sr_recycler_view, "sr_recycler_view");
        sr_recycler_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) findCachedView(R.id.sr_recycler_view)).setHasFixedSize(true);
        RecyclerView sr_recycler_view2 = (RecyclerView) findCachedView(R.id.sr_recycler_view);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sr_recycler_view2, "sr_recycler_view");
        sr_recycler_view2.setItemAnimator(null);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        SearchResultViewModel viewModels = (SearchResultViewModel) this.viewModel.getValue();
        if (viewModels != null) {
            // Runs in viewModelScope, so the load outlives this fragment's view and stops when the
            // view model is cleared. The query string and the numbers 1 and 10 are fixed values
            // handed to SearchResultLoader.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModels), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SearchResultLoader(viewModels, "宝宝", 1, 10).load(continuation));
        }
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // With no view yet, or after the view is gone, the method returns null and caches nothing.
        // A null result from findViewById is stored, but get returns null for it, so the lookup
        // simply repeats next time.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
