/*
 * Holds search-result LiveData, a loading flag, and a SearchApi that
 * SearchResultRepositoryProvider creates on first access to repository. SearchResultFragment
 * launches SearchResultLoader in this view model's scope.
 */
package app.search.viewmodel;

import com.zenravan.yunyu.model.search.SearchResultBean;

import java.util.List;

import app.login.listener.CoroutineUtils;
import app.network.api.SearchApi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.LazyKt;

public final class SearchResultViewModel extends ViewModel {

    public MutableLiveData<List<SearchResultBean>> results = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final kotlin.Lazy<SearchApi> repository = LazyKt.lazy(SearchResultRepositoryProvider.INSTANCE);
}
