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

import k.a.a.a.g.i;

import l.n.k0;

public final class SearchResultFragment extends BaseFragment {

    public final n.c viewModel = CoroutineUtils.N(new SearchResultFragment.ViewModelInitializer());
    /**
     * viewCache maps view ids to views found under F. It is created on the first findCachedView
     * call, and Q and B0 clear it so later lookups search F again.
     */
    public HashMap viewCache;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public final class ViewModelInitializer extends n.o.b.e implements n.o.a.a<SearchResultViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return new k0(SearchResultFragment.this).a(SearchResultViewModel.class);
        }
    }

    @Override
    public void L(Bundle bundle) {
        super.L(bundle);
        Bundle bundle2 = this.f_3;
        if (bundle2 != null) {
            bundle2.getString(ARG_PARAM1);
            bundle2.getString(ARG_PARAM2);
        }
    }

    @Override
    public View O(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (inflater == null) {
            n.o.b.d_2.f("inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public void Q() {
        super.Q();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void B0() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void f0(View view, Bundle bundle) {
        if (view == null) {
            n.o.b.d_2.f("view");
            throw null;
        }
        // findCachedView returns null while F is null, and the calls below assume every view is
        // found.
        LogUtils.requireTag(tag, "BaseFragment-->onViewCreated()");
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).v(false);
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).B = false;
        ((SmartRefreshLayout) findCachedView(R.id.sr_refresh_layout)).K = true;
        RecyclerView sr_recycler_view = (RecyclerView) findCachedView(R.id.sr_recycler_view);
        n.o.b.d_2.b(sr_recycler_view, "sr_recycler_view");
        sr_recycler_view.setLayoutManager(new LinearLayoutManager(C0()));
        ((RecyclerView) findCachedView(R.id.sr_recycler_view)).setHasFixedSize(true);
        RecyclerView sr_recycler_view2 = (RecyclerView) findCachedView(R.id.sr_recycler_view);
        n.o.b.d_2.b(sr_recycler_view2, "sr_recycler_view");
        // A null item animator turns off RecyclerView's change animations for this list.
        sr_recycler_view2.setItemAnimator(null);
    }

    @Override
    public void z0() {
        super.z0();
        SearchResultViewModel viewModels = (SearchResultViewModel) this.viewModel.getValue();
        if (viewModels != null) {
            // The arguments are fixed literals: SearchResultLoader receives the view model, the
            // string 宝宝, 1 and 10.
            CoroutineUtils.M(i.w0(viewModels), null, null, new SearchResultLoader(viewModels, "宝宝", 1, 10, null), 3, null);
        }
    }

    /**
     * Returns the cached view for id, otherwise looks it up under F and caches the result. Returns
     * null without caching when F is null. A cached null counts as a miss, so the next call looks
     * it up again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = this.F;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
