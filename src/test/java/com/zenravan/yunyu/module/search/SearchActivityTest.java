/*
 * Checks SearchActivity opened from a plain intent: its three fragments sharing one container,
 * which of them is visible, and the data their view models load from the stub server. pages
 * collects the fragments whose id is the container's. The view model helpers read each fragment's
 * viewModel value, so the tests observe the same LiveData the screens use. The last test points
 * the server property at an unreachable address for its run and restores it in finally, so later
 * tests still reach the server.
 */
package com.zenravan.yunyu.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.search.HotWordBean;
import com.zenravan.yunyu.model.search.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.search.SearchMode;
import app.search.viewmodel.HotWordViewModel;
import app.search.viewmodel.SearchResultViewModel;
import stubs.server.StubServer;

/** SearchActivity as an intent starts it (the manifest exports it; nothing in the app starts it). */
public class SearchActivityTest extends AppTest {

    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static List<Fragment> pages(SearchActivity activity) {
        // Counts every added fragment placed in the search container; a replaced page stays added,
        // which is why recreating one page makes four.
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frag_search_container) {
                out.add(f);
            }
        }
        return out;
    }

    private static SearchResultViewModel results(SearchActivity activity) {
        // The cast fails if the result fragment is given a view model of another type.
        return (SearchResultViewModel) activity.searchResultFragment.viewModel.getValue();
    }

    private static HotWordViewModel hotWords(SearchActivity activity) {
        return (HotWordViewModel) activity.hotWordFragment.viewModel.getValue();
    }

    private static List<String> titles(List<HotWordBean> words) {
        List<String> out = new ArrayList<>();
        for (HotWordBean word : words) {
            out.add(word.title);
        }
        return out;
    }

    @Test
    public void openAddsThreePagesAndTheResultPageLoadsTheArticles() {
        SearchActivity activity = open();
        List<Fragment> pages = pages(activity);
        assertEquals(3, pages.size());
        assertTrue(pages.contains(activity.hotWordFragment) && pages.contains(activity.matchingWordFragment));
        assertFalse(activity.searchResultFragment.isHidden());
        SearchResultViewModel vm = results(activity);
        // Both values start null and are set when the load ends, so waiting on both avoids reading
        // a half-finished load.
        Screen.idleUntil(() -> vm.loading.getValue() != null && vm.results.getValue() != null);
        // keyWords=宝宝, page 1, size 10: the stand-in's two titles with 宝宝
        List<SearchResultBean> found = vm.results.getValue();
        assertEquals(2, found.size());
        assertEquals("result", found.get(1).spmC);
        assertFalse(vm.loading.getValue());
    }

    @Test
    public void tappingTheSearchBoxShowsTheHotWordsTheServerReturns() {
        SearchActivity activity = open();
        // The hot word page starts hidden; tapping the search box shows it and hides the result
        // page.
        assertTrue(activity.hotWordFragment.isHidden());
        activity.findViewById(R.id.search_box_container).performClick();
        Screen.idleUntil(() -> !activity.hotWordFragment.isHidden());
        assertTrue(activity.searchResultFragment.isHidden());
        HotWordViewModel vm = hotWords(activity);
        Screen.idleUntil(() -> vm.hotWords.getValue() != null && vm.loading.getValue() != null);
        assertEquals(List.of("吐奶", "待产包", "黄疸"), titles(vm.hotWords.getValue()));
        assertFalse(vm.loading.getValue());
    }

    @Test
    public void showPageHidesTheOthersAndCreatesAMissingPage() {
        SearchActivity activity = open();
        // showPage shows the requested page and hides the other two.
        activity.showPage(SearchMode.MatchingWord);
        Screen.idleUntil(() -> !activity.matchingWordFragment.isHidden());
        assertTrue(activity.searchResultFragment.isHidden() && activity.hotWordFragment.isHidden());

        Fragment old = activity.hotWordFragment;
        // With the field cleared, showPage must create and add a new hot word fragment rather than
        // reuse the old one.
        activity.hotWordFragment = null;
        activity.showPage(SearchMode.HotWord);
        Screen.idleUntil(() -> activity.hotWordFragment != null && activity.hotWordFragment.isAdded());
        assertNotSame(old, activity.hotWordFragment);
        assertEquals(4, pages(activity).size());
        assertFalse(activity.hotWordFragment.isHidden());
        assertTrue(activity.matchingWordFragment.isHidden());
    }

    @Test
    public void aFailedLoadRaisesTheLoadingFlagAndHotWordsFallBackToTheBuiltList() {
        String server = System.getProperty(StubServer.PROPERTY);
        // An unreachable local address makes every request fail instead of reaching the server.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        try {
            SearchActivity activity = open();
            SearchResultViewModel results = results(activity);
            Screen.idleUntil(() -> results.loading.getValue() != null);
            // On failure the result model sets loading true and never sets results.
            assertTrue(results.loading.getValue());
            assertNull(results.results.getValue());

            activity.findViewById(R.id.search_box_container).performClick();
            HotWordViewModel vm = hotWords(activity);
            Screen.idleUntil(() -> vm.hotWords.getValue() != null);
            assertNull(vm.loading.getValue()); // the built list shows: nothing is left loading
            List<String> built = titles(vm.hotWords.getValue());
            // The built list has 11 titles, and the last one's text, braces included, is compared
            // as it stands.
            assertEquals(11, built.size());
            assertEquals("宝宝{10}生病了怎么办？", built.get(10));
        } finally {
            // Restoring in finally keeps a failed assertion here from leaving later tests pointed
            // at the unreachable address.
            System.setProperty(StubServer.PROPERTY, server);
        }
    }
}
