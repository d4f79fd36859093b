/*
 * Fetches hot words of one type for a HotWordViewModel and writes the outcome into its hotWords
 * and loading LiveData. The fetch runs on the IO dispatcher, and the .value writes then run on the
 * caller's context, which must be the main thread.
 */
package app.search.viewmodel

import com.zenravan.yunyu.model.search.HotWordBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HotWordsLoader(
    private val viewModel: HotWordViewModel,
    private val hotWordType: Int
) {
    suspend fun load() {
        try {
            val response = withContext(Dispatchers.IO) {
                viewModel.repository.value.getHotWords(hotWordType)
            }

            // Failure needs both a non-200 code and no data. Then the list is rebuilt by
            // buildHotWords; otherwise the fetched words are posted.
            if (response.code != 200 && response.data.isEmpty()) {
                // Set with value rather than posted, so the next read already sees the list
                // buildHotWords returned.
                viewModel.hotWords.value = HotWordViewModel.buildHotWords(viewModel) as List<HotWordBean>
                val currentList = viewModel.hotWords.value
                if (currentList == null || currentList.isEmpty()) {
                    viewModel.loading.value = true
                }
            } else {
                viewModel.hotWords.postValue(response.data)
                viewModel.loading.value = false
            }
        } catch (e: Exception) {
            // Any exception, including one from the fetch, takes the same path as the failure
            // branch.
            viewModel.hotWords.value = HotWordViewModel.buildHotWords(viewModel) as List<HotWordBean>
            val currentList = viewModel.hotWords.value
            if (currentList == null || currentList.isEmpty()) {
                viewModel.loading.value = true
            }
        }
    }
}
