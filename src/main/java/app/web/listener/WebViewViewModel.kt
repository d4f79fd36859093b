/*
 * Holds article-page state and sends task and knowledge check marks to the article API. Each
 * change method launches in viewModelScope and calls the API on the IO dispatcher. Back on the
 * main thread, it reports to the optional listener through onCheckResult: type 1 for tasks or 3
 * for knowledge, the requested state, and whether code 200 came back. A thrown exception is
 * reported the same way as a non-200 code.
 */
package app.web.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.mainpage.ApiClient
import app.network.api.ArticleApi
import com.zenravan.yunyu.model.CheckResultListener
import com.zenravan.yunyu.model.article.ArticleQuestion
import com.zenravan.yunyu.model.article.ArticleVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewViewModel : ViewModel() {

    /**
     * Created from ApiClient.instance on first access and reused afterwards.
     */
    val repository by lazy {
        ApiClient.instance.create(ArticleApi::class.java)
    }

    var article: ArticleVo? = null
    var question: ArticleQuestion? = null
    /**
     * Optional callback; when it is null, a change is seen only through taskStateLiveData, and
     * only on success.
     */
    var listener: CheckResultListener? = null
    val taskStateLiveData = MutableLiveData<Boolean>()
    val knowledgeStateLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<Boolean>()

    /**
     * Only state 0 or 1 has an effect afterwards: any other value still sends the request but
     * updates nothing and notifies no listener.
     */
    fun changeTaskState(day: Int, taskId: Int, state: Int) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    repository.setDayMark(day, taskId, state)
                }
                if (response.code == 200) {
                    // onCheckResult gets type 1, the requested state, whether the server accepted
                    // it (code 200), and taskId.
                    when (state) {
                        0 -> {
                            taskStateLiveData.value = false
                            listener?.onCheckResult(1, false, true, taskId)
                        }
                        1 -> {
                            taskStateLiveData.value = true
                            listener?.onCheckResult(1, true, true, taskId)
                        }
                    }
                } else {
                    // A non-200 code leaves taskStateLiveData unchanged and only tells the
                    // listener that the request failed.
                    when (state) {
                        0 -> listener?.onCheckResult(1, false, false, taskId)
                        1 -> listener?.onCheckResult(1, true, false, taskId)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including cancellation when the ViewModel is cleared, gets the
                // same failure callback as a non-200 code.
                when (state) {
                    0 -> listener?.onCheckResult(1, false, false, taskId)
                    1 -> listener?.onCheckResult(1, true, false, taskId)
                }
            }
        }
    }

    /**
     * Follows the same flow as changeTaskState, with type 3 and knowledgeId as the id passed to
     * onCheckResult.
     */
    fun changeKnowledgeState(knowledgeId: Int, state: Int) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    repository.setKnowledgeMark(knowledgeId, state)
                }
                if (response.code == 200) {
                    when (state) {
                        0 -> {
                            taskStateLiveData.value = false
                            listener?.onCheckResult(3, false, true, knowledgeId)
                        }
                        1 -> {
                            taskStateLiveData.value = true
                            listener?.onCheckResult(3, true, true, knowledgeId)
                        }
                    }
                } else {
                    when (state) {
                        0 -> listener?.onCheckResult(3, false, false, knowledgeId)
                        1 -> listener?.onCheckResult(3, true, false, knowledgeId)
                    }
                }
            } catch (e: Exception) {
                when (state) {
                    0 -> listener?.onCheckResult(3, false, false, knowledgeId)
                    1 -> listener?.onCheckResult(3, true, false, knowledgeId)
                }
            }
        }
    }

}
