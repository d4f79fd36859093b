/*
 * Fetches an article by task and article id on the IO dispatcher, then stores it on the view model
 * and reports the outcome through its knowledge state flag.
 */
package app.web.listener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchNextArticle(private val viewModel: WebViewViewModel, private val taskId: String, private val articleId: String) {
    suspend operator fun invoke() {
        try {
            val resultResponse = withContext(Dispatchers.IO) {
                viewModel.repository.getArticle(taskId, mapOf("articleId" to articleId))
            }
            // Only code 200 with non-null data counts as success; otherwise the stored article is
            // left unchanged.
            if (resultResponse.code == 200 && resultResponse.data != null) {
                viewModel.knowledgeStateLiveData.value = true
                viewModel.article = resultResponse.data
            } else {
                viewModel.knowledgeStateLiveData.value = false
            }
        } catch (e: Exception) {
            viewModel.knowledgeStateLiveData.value = false
        }
    }
}
