package app.question

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.mainpage.ApiClient
import app.login.listener.CoroutineUtils
import app.network.api.QuestionApi
import com.google.gson.Gson
import com.zenravan.yunyu.model.question.QuestionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionViewModel : ViewModel() {

    val questionList = MutableLiveData<List<QuestionResponse.DataBean>>()
    val loadingState = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()

    private val repository: QuestionApi by lazy {
        ApiClient.instance.create(QuestionApi::class.java)
    }

    /**
     * Cached data is applied only when it parses and is non-empty, so an empty cache never hides
     * the empty state.
     */
    fun loadQuestions() {
        // Show the cached questions first, then refresh them from the server.
        val cacheString = CoroutineUtils.getString("question_buffer_data", "")
        if (cacheString.isNotEmpty()) {
            val cachedResponse = Gson().fromJson(cacheString, QuestionResponse::class.java)
            cachedResponse?.let { response ->
                response.data?.let { data ->
                    if (data.isNotEmpty()) {
                        questionList.value = response.data
                        emptyState.value = false
                    }
                }
            }
        }
        // With nothing on screen the loading view shows until emptyState tells how the load ended.
        if (questionList.value.isNullOrEmpty()) loadingState.value = true

        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    repository.getQuestions()
                }

                // A non-200 code or an empty list counts as failure; only a 200 with data is shown
                // and cached.
                if (response.code != 200 || response.data.isEmpty()) {
                    questionList.postValue(null)
                    // The posted null is not applied yet, so this still reads the previous list.
                    val currentList = questionList.value
                    if (currentList == null || currentList.isEmpty()) {
                        // Raised only when nothing, not even cached questions, was on screen
                        // before the failure.
                        emptyState.value = true
                    }
                } else {
                    // The whole response is stored under the key read above, so the next call can
                    // parse it back as a QuestionResponse.
                    val json = Gson().toJson(response)
                    if (json.isNotEmpty()) {
                        CoroutineUtils.putString("question_buffer_data", json)
                    }
                    questionList.postValue(response.data)
                    emptyState.value = false
                }
            } catch (e: Exception) {
                questionList.postValue(null)
                val currentList = questionList.value
                if (currentList == null || currentList.isEmpty()) {
                    emptyState.value = true
                }
            }
        }
    }
}
