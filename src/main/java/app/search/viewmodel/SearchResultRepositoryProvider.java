/*
 * Same body as RepositoryProvider, but it serves SearchResultViewModel's repository: invoke asks
 * ApiClient.instance for a SearchApi, and the Lazy holding INSTANCE calls it only once.
 */
package app.search.viewmodel;

import app.data.mainpage.ApiClient;
import app.network.api.SearchApi;

public final class SearchResultRepositoryProvider extends kotlin.jvm.internal.Lambda<SearchApi> implements kotlin.jvm.functions.Function0<SearchApi> {

    public static final SearchResultRepositoryProvider INSTANCE = new SearchResultRepositoryProvider();

    public SearchResultRepositoryProvider() {
        super(0);
    }

    @Override
    public SearchApi invoke() {
        Object obj = ApiClient.instance.create(SearchApi.class);
        return (SearchApi) obj;
    }
}
