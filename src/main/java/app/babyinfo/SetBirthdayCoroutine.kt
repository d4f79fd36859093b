package app.babyinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.mainpage.setbirthday
import com.zenravan.yunyu.model.EmptyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun BabyInfoViewModel.setBirthdayLiveData(params: Map<String, String>): LiveData<Result<EmptyResponse>> {
    return liveData {
        // Any exception from the request becomes Result.failure, so observers get exactly one
        // emission and never a thrown error.
        val result = try {
            val response = withContext(Dispatchers.IO) {
                repository.setbirthday(params) // 调用挂起函数
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
}

/** The response a submit result holds, or null for a failure: Java cannot unbox a kotlin.Result. */
fun submitResponse(result: Any?): EmptyResponse? = (result as Result<EmptyResponse>).getOrNull()
