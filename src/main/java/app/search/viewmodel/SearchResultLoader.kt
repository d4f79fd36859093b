/*
 * Fetches one page of article search results for a keyword and writes them into a
 * SearchResultViewModel's results and loading LiveData. The search runs on the IO dispatcher, and
 * the .value writes need a main-thread caller.
 */
package app.search.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchResultLoader(
    private val viewModel: SearchResultViewModel,
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun load() {
        try {
            val response = withContext(Dispatchers.IO) {
                viewModel.repository.value.searchArticles(keyword, page, pageSize)
            }

            // Only a non-200 code with empty data fails; any other response is posted.
            if (response.code != 200 && response.data.isEmpty()) {
                viewModel.results.postValue(null)
                // postValue is not applied yet, so this reads the previous results.
                val currentList = viewModel.results.value
                if (currentList == null || currentList.isEmpty()) {
                    viewModel.loading.value = true
                }
            } else {
                viewModel.results.postValue(response.data)
                viewModel.loading.value = false
            }
        } catch (e: Exception) {
            viewModel.results.postValue(null)
            val currentList = viewModel.results.value
            if (currentList == null || currentList.isEmpty()) {
                viewModel.loading.value = true
            }
        }
    }
}
