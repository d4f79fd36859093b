package app.mine

import app.data.mainpage.CallAwaiter
import com.zenravan.yunyu.module.mine.FeedbackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitFeedbackJob(
    private val activity: FeedbackActivity,
    private val feedbackText: String,
) {
    suspend fun submit() {
        withContext(Dispatchers.IO) {
            try {
                // lazily create the shared instance (double-checked locking)
                if (CallAwaiter.instance == null) {
                    // The second check inside the lock keeps two concurrent submits from each
                    // creating a CallAwaiter.
                    synchronized(CallAwaiter::class.java) {
                        if (CallAwaiter.instance == null) {
                            CallAwaiter.instance = CallAwaiter()
                        }
                    }
                }
                val callAwaiter = CallAwaiter.instance!!
                val response = callAwaiter.await(
                    callAwaiter.apiService.submitFeedback(feedbackText)
                )
                // Only code 200 counts as success, and only then does the activity finish. The
                // success text also goes through showError.
                if (response.code == 200) {
                    activity.messageLiveData.showError("意见反馈成功")
                    activity.finish()
                } else {
                    activity.messageLiveData.showError("提交失败")
                }
            } catch (e: Exception) {
                activity.messageLiveData.showError(e.toString())
            }
        }
    }
}
