package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.listener.CoroutineUtils;
import app.search.viewmodel.MatchingWordViewModel;
import app.ui.base.BaseFragment;

import com.zenravan.yunyu.R;

import l.n.k0;

public final class MatchingWordFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public MatchingWordFragment() {
        CoroutineUtils.N(new MatchingWordFragment.ViewModelInitializer());
    }

    /**
     * Builds the MatchingWordViewModel by passing this fragment to k0.
     */
    public final class ViewModelInitializer extends n.o.b.e implements n.o.a.a<MatchingWordViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public Object a() {
            return new k0(MatchingWordFragment.this).a(MatchingWordViewModel.class);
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
        return inflater.inflate(R.layout.fragment_search_matching_word, container, false);
    }

    @Override
    public void B0() {
    }

    @Override
    public void Q() {
        super.Q();
    }
}
