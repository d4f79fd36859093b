/*
 * Shows the matching-word search page by inflating fragment_search_matching_word. It loads no data
 * and holds no views. Its ViewModelInitializer resolves a MatchingWordViewModel scoped to this
 * fragment when invoked.
 */
package app.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.login.listener.CoroutineUtils;
import app.search.viewmodel.MatchingWordViewModel;
import app.ui.base.BaseFragment;

import com.zenravan.yunyu.R;

import androidx.lifecycle.ViewModelProvider;
import kotlin.LazyKt;

public final class MatchingWordFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public MatchingWordFragment() {
        LazyKt.lazy(new MatchingWordFragment.ViewModelInitializer());
    }

    public final class ViewModelInitializer extends kotlin.jvm.internal.Lambda<MatchingWordViewModel> implements kotlin.jvm.functions.Function0<MatchingWordViewModel> {

        public ViewModelInitializer() {
            super(0);
        }

        @Override
        public MatchingWordViewModel invoke() {
            // A ViewModelProvider owned by this fragment returns the same MatchingWordViewModel on
            // repeated calls while the fragment's ViewModelStore is kept.
            return new ViewModelProvider(MatchingWordFragment.this).get(MatchingWordViewModel.class);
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
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // adds the view itself.
        return inflater.inflate(R.layout.fragment_search_matching_word, container, false);
    }

    /**
     * Left empty because this fragment keeps no cached view references.
     */
    @Override
    public void clearFindViewByIdCache() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
