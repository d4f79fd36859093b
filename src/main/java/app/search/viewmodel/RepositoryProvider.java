/*
 * Builds the SearchApi behind HotWordViewModel's repository. The shared INSTANCE is handed to
 * LazyKt.lazy, which calls invoke once and keeps the result.
 */
package app.search.viewmodel;

import app.data.mainpage.ApiClient;
import app.network.api.SearchApi;

public final class RepositoryProvider extends kotlin.jvm.internal.Lambda<SearchApi> implements kotlin.jvm.functions.Function0<SearchApi> {

    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    public RepositoryProvider() {
        super(0);
    }

    @Override
    public SearchApi invoke() {
        Object obj = ApiClient.instance.create(SearchApi.class);
        return (SearchApi) obj;
    }
}
