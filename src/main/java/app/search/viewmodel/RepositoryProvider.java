package app.search.viewmodel;

import app.data.mainpage.ApiClient;
import app.network.api.SearchApi;

public final class RepositoryProvider extends n.o.b.e implements n.o.a.a<SearchApi> {

    public static final RepositoryProvider INSTANCE = new RepositoryProvider();

    public RepositoryProvider() {
        super(0);
    }

    @Override
    public Object a() {
        // Each call to a() goes to ApiClient.instance.create for SearchApi, and the result is cast
        // to that class.
        Object obj = ApiClient.instance.create(SearchApi.class);
        return (SearchApi) obj;
    }
}
