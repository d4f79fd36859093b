/*
 * Sends the user message request on the IO dispatcher inside viewModelScope, so it ends with the
 * ViewModel, and discards any exception it throws.
 */
package app.babyinfo

import androidx.lifecycle.viewModelScope
import app.data.mainpage.setUserMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun BabyInfoViewModel.setUserMessage() {
    viewModelScope.launch {
        try {
            val response = withContext(Dispatchers.IO) {
                repository.setUserMessage() // 调用挂起函数
            }
            response.code
        } catch (e: Exception) {
            // 忽略异常
        }
    }
}
