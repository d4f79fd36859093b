/*
 * Holds hot-word LiveData, a loading flag, and a SearchApi that RepositoryProvider creates on
 * first access to repository.
 */
package app.search.viewmodel;

import com.zenravan.yunyu.model.search.HotWordBean;

import java.util.ArrayList;
import java.util.List;

import app.login.listener.CoroutineUtils;
import app.network.api.SearchApi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.LazyKt;

public final class HotWordViewModel extends ViewModel {

    public MutableLiveData<List<HotWordBean>> hotWords = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final kotlin.Lazy<SearchApi> repository = LazyKt.lazy(RepositoryProvider.INSTANCE);

    public static final List buildHotWords(HotWordViewModel viewModel) {
        ArrayList list = new ArrayList();
        // i runs from 0 through 10 inclusive, giving 11 entries, each with its number in braces,
        // for example {0} in the first.
        for (int i = 0; i <= 10; i++) {
            list.add(new HotWordBean("宝宝{" + i + "}生病了怎么办？"));
        }
        return list;
    }
}
