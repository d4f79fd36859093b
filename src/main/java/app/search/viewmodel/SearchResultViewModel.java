package app.search.viewmodel;

import com.zenravan.yunyu.model.search.SearchResultBean;

import java.util.List;

import app.login.listener.CoroutineUtils;

import l.n.j0;
import l.n.z;

public final class SearchResultViewModel extends j0 {

    public z<List<SearchResultBean>> results = new z<>();
    public z<Boolean> loading = new z<>();

    /**
     * repository comes from SearchResultRepositoryProvider, which asks ApiClient.instance for a
     * SearchApi.
     */
    public final n.c repository = CoroutineUtils.N(SearchResultRepositoryProvider.INSTANCE);
}
