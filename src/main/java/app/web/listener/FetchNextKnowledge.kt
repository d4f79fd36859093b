/*
 * Fetches a knowledge article for an article and knowledge id pair on the IO dispatcher, then
 * stores it on the view model, reporting through the same knowledge flag the article fetch sets.
 */
package app.web.listener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchNextKnowledge(private val viewModel: WebViewViewModel, private val articleId: String, private val knowledgeId: String) {
    suspend operator fun invoke() {
        try {
            val resultResponse = withContext(Dispatchers.IO) {
                viewModel.repository.getKnowledgeArticle(mapOf("articleId" to articleId, "knowledgeId" to knowledgeId))
            }
            if (resultResponse.code == 200 && resultResponse.data != null) {
                viewModel.knowledgeStateLiveData.value = true
                viewModel.article = resultResponse.data
            } else {
                viewModel.knowledgeStateLiveData.value = false
            }
        } catch (e: Exception) {
            // Any exception from the request becomes a false state instead of propagating to the
            // caller.
            viewModel.knowledgeStateLiveData.value = false
        }
    }
}
