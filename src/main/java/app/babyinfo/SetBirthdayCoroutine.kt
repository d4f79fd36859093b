package app.babyinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.data.mainpage.SetBirthday
import com.zenravan.yunyu.model.EmptyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun IdentitySettingViewModel.setBirthdayLiveData(params: Map<String, Any>): LiveData<Result<EmptyResponse>> {
    return liveData {
        // Any exception from the request becomes Result.failure, so observers get exactly one
        // emission and never a thrown error.
        val result = try {
            val response = withContext(Dispatchers.IO) {
                app.data.mainpage.SetBirthday(params) // 调用挂起函数
            }
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e)
        }
        emit(result)
    }
}
