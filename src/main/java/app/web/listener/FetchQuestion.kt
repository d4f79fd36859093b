/*
 * Fetches one question of an article by numeric ids, stores it on the view model and reports the
 * outcome through its result flag, not the knowledge flag.
 */
package app.web.listener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchQuestion(private val viewModel: WebViewViewModel, private val articleId: Int, private val questionId: Int) {
    suspend operator fun invoke() {
        try {
            // Only the request runs on IO; the flag and question updates below run in the caller's
            // context.
            val resultResponse = withContext(Dispatchers.IO) { viewModel.repository.getArticleQuestion(articleId, questionId) }
            if (resultResponse.code == 200 && resultResponse.data != null) {
                viewModel.resultLiveData.value = true
                viewModel.question = resultResponse.data
            } else {
                viewModel.resultLiveData.value = false
            }
        } catch (e: Exception) {
            viewModel.resultLiveData.value = false
        }
    }
}
