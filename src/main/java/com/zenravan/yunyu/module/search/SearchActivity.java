/*
 * Hosts three search fragments in one container and switches between them by SearchMode.
 * bindBackButton creates the hot word, matching word and result fragments, adds all three in one
 * transaction, and then shows the Result page. A click on the search box container switches to the
 * HotWord page. showPage hides every fragment that exists and then shows the requested one,
 * creating and adding it if its field is null. The fragment manager comes lazily from
 * FragmentManagerProvider.
 */
package com.zenravan.yunyu.module.search;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenravan.yunyu.R;

import app.login.listener.CoroutineUtils;
import app.search.SearchMode;
import app.search.ui.HotWordFragment;
import app.search.ui.MatchingWordFragment;
import app.search.ui.SearchResultFragment;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;

import java.util.HashMap;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

public final class SearchActivity extends BaseActivity {
    /**
     * The first getValue calls getSupportFragmentManager through FragmentManagerProvider, and
     * later calls return that same instance.
     */
    public final kotlin.Lazy fragmentManagerLazy = LazyKt.lazy(new FragmentManagerProvider());
    /**
     * The MatchingWord page (SearchMode.MatchingWord) and the Result page (SearchMode.Result).
     */
    public MatchingWordFragment matchingWordFragment;
    public SearchResultFragment searchResultFragment;
    public HotWordFragment hotWordFragment;
    /**
     * Maps view ids to views. bindBackButton fills it inline with the same lazy lookup used
     * elsewhere.
     */
    public HashMap viewCache;

    @Override
    public void bindBackButton() {
        RelativeLayout relativeLayout2;
        HotWordFragment hotWordFragment;
        FragmentManager supportFragmentManager;
        FragmentTransaction transaction;
        SearchResultFragment searchResultFragment;
        MatchingWordFragment matchingWordFragment;
        this.hotWordFragment = new HotWordFragment();
        this.matchingWordFragment = new MatchingWordFragment();
        this.searchResultFragment = new SearchResultFragment();
        // The view-cache lookup is inlined here: the map is created on first use and a miss falls
        // back to findViewById.
        int searchBoxContainer = R.id.search_box_container;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(searchBoxContainer);
        if (view == null) {
            view = findViewById(searchBoxContainer);
            viewCache.put(searchBoxContainer, view);
        }
        relativeLayout2 = (RelativeLayout) view;
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Tapping the search box always switches to the HotWord page.
                    openPage(SearchActivity.this, SearchMode.HotWord);
                }
            });
        }
        supportFragmentManager = (FragmentManager) fragmentManagerLazy.getValue();
        if (supportFragmentManager == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        transaction = supportFragmentManager.beginTransaction();
        hotWordFragment = this.hotWordFragment;
        if (hotWordFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // All three fragments go into the same container. Until a later transaction hides them,
        // they are all visible and stacked.
        transaction.add(R.id.frag_search_container, hotWordFragment);
        matchingWordFragment = this.matchingWordFragment;
        if (matchingWordFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        transaction.add(R.id.frag_search_container, matchingWordFragment);
        searchResultFragment = this.searchResultFragment;
        if (searchResultFragment == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        transaction.add(R.id.frag_search_container, searchResultFragment);
        // commit is asynchronous. The transaction from showPage is queued after this one, so its
        // hides apply to fragments that have already been added.
        transaction.commit();
        // Starts on the Result page. With all three fields set, this hides all three and shows
        // searchResultFragment.
        showPage(SearchMode.Result);
    }

    /**
     * Example: showPage(MatchingWord) with all fields set hides the hot word, matching word and
     * result fragments, then shows matchingWordFragment, in one transaction. If that field were
     * null, a new fragment would be stored and added instead. A newly added fragment is visible by
     * default.
     */
    public final void showPage(SearchMode searchMode) {
        BaseFragment shownFragment;
        BaseFragment createdFragment;
        FragmentManager fragmentManager = (FragmentManager) fragmentManagerLazy.getValue();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Throws if beginTransaction returned null.
        Intrinsics.checkExpressionValueIsNotNull(transaction, "this");

        // Hide every page, then show the requested one, creating it if it does not exist yet
        HotWordFragment hotWordFragment = this.hotWordFragment;
        if (hotWordFragment != null) {
            transaction.hide(hotWordFragment);
        }
        MatchingWordFragment matchingWordFragment = this.matchingWordFragment;
        if (matchingWordFragment != null) {
            transaction.hide(matchingWordFragment);
        }
        SearchResultFragment searchResultFragment = this.searchResultFragment;
        if (searchResultFragment != null) {
            transaction.hide(searchResultFragment);
        }
        // The cases follow the declaration order of SearchMode: 0 is hotWordFragment, 1 is
        // matchingWordFragment, 2 is searchResultFragment. Reordering the enum changes which page opens.
        switch (searchMode.ordinal()) {
            case 0:
                shownFragment = this.hotWordFragment;
                if (shownFragment != null) {
                    transaction.show(shownFragment);
                } else {
                    HotWordFragment newHotWordFragment = new HotWordFragment();
                    createdFragment = newHotWordFragment;
                    // Stores the new fragment first, so the next showPage hides and shows it
                    // instead of adding another.
                    this.hotWordFragment = newHotWordFragment;
                    transaction.add(R.id.frag_search_container, createdFragment);
                }
                break;
            case 1:
                shownFragment = this.matchingWordFragment;
                if (shownFragment != null) {
                    transaction.show(shownFragment);
                } else {
                    MatchingWordFragment newResultFragment = new MatchingWordFragment();
                    createdFragment = newResultFragment;
                    this.matchingWordFragment = newResultFragment;
                    transaction.add(R.id.frag_search_container, createdFragment);
                }
                break;
            case 2:
                shownFragment = this.searchResultFragment;
                if (shownFragment != null) {
                    transaction.show(shownFragment);
                } else {
                    SearchResultFragment newSuggestFragment = new SearchResultFragment();
                    createdFragment = newSuggestFragment;
                    this.searchResultFragment = newSuggestFragment;
                    transaction.add(R.id.frag_search_container, createdFragment);
                }
                break;
            // A SearchMode constant beyond the third leaves every page hidden.
            default:
                break;
        }
        // commitAllowingStateLoss does not throw if it runs after the state is saved. In that case
        // the switch may be missing after the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here. The fragments and the click listener are set up in
        // bindBackButton.
        setContentView(2131427365);
    }


    /**
     * A static entry point, used by the search box click listener.
     */
    public static void openPage(final SearchActivity this$0, final SearchMode searchMode) {
        this$0.showPage(searchMode);
    }

    /**
     * Supplies the activity's fragment manager from getSupportFragmentManager() to fragmentManagerLazy.
     */
    private final class FragmentManagerProvider extends Lambda<FragmentManager> implements Function0<FragmentManager> {
        public FragmentManagerProvider() {
            // Arity 0 matches Function0's invoke, which takes no arguments.
            super(0);
        }

        @Override
        public FragmentManager invoke() {
            return SearchActivity.this.getSupportFragmentManager();
        }
    }
}
