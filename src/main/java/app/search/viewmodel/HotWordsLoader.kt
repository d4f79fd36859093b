package app.search.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HotWordsLoader(
    private val viewModel: SearchHotWordViewModel,
    private val hotWordType: Int
) {
    /**
     * Sets loading through value, so this must run on the main thread.
     */
    suspend fun load() {
        try {
            val response = withContext(Dispatchers.IO) {
                viewModel.repository.getHotWords(hotWordType)
            }

            // Failure needs both a non-200 code and no data. Either way the list is rebuilt by
            // buildHotWords, and only the loading flag differs.
            if (response.code != 200 && response.data.isEmpty()) {
                viewModel.hotWords.postValue(viewModel.buildHotWords())
                val currentList = viewModel.hotWords.value
                if (currentList == null || currentList.isEmpty()) {
                    viewModel.loading.value = true
                }
            } else {
                viewModel.hotWords.postValue(viewModel.buildHotWords())
                viewModel.loading.value = false
            }
        } catch (e: Exception) {
            viewModel.hotWords.postValue(viewModel.buildHotWords())
            val currentList = viewModel.hotWords.value
            if (currentList == null || currentList.isEmpty()) {
                viewModel.loading.value = true
            }
        }
    }
}
