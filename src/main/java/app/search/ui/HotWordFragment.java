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

import k.a.a.a.g.i;

import l.n.k0;

public final class HotWordFragment extends BaseFragment {

    /**
     * viewModel wraps ViewModelInitializer, which passes this fragment to k0 and requests a
     * HotWordViewModel. z0 reads it through getValue().
     */
    public final n.c viewModel = CoroutineUtils.N(new HotWordFragment.ViewModelInitializer());

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public final class ViewModelInitializer extends n.o.b.e implements n.o.a.a<HotWordViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return new k0(HotWordFragment.this).a(HotWordViewModel.class);
        }
    }

    @Override
    public void L(Bundle bundle) {
        super.L(bundle);
        // f_3 is null when no arguments were set, so both reads are skipped in that case.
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
        // The layout is inflated without being attached to container, and the caller receives the
        // detached view.
        return inflater.inflate(R.layout.fragment_search_hot_word, container, false);
    }

    @Override
    public void B0() {
    }

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public void f0(View view, Bundle bundle) {
        if (view == null) {
            n.o.b.d_2.f("view");
            throw null;
        }
        LogUtils.requireTag(tag, "BaseFragment-->onViewCreated()");
    }

    @Override
    public void z0() {
        super.z0();
        HotWordViewModel hotWordViewModel = (HotWordViewModel) this.viewModel.getValue();
        // The load starts only when getValue() returns a view model. A HotWordsLoader built with
        // that view model is launched through CoroutineUtils.M, using i.w0 of the same view model.
        if (hotWordViewModel != null) {
            CoroutineUtils.M(i.w0(hotWordViewModel), null, null, new HotWordsLoader(hotWordViewModel, 1, null), 3, null);
        }
    }
}
