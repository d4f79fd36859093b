/*
 * Submits feedback text for FeedbackActivity as a suspend function value. invoke only calls
 * submit, which moves to the IO dispatcher, gets the shared CallAwaiter, awaits the
 * uploadComplaint call and reports the outcome through the activity's messageLiveData.
 */
package app.mine

import app.data.mainpage.CallAwaiter
import com.zenravan.yunyu.module.mine.FeedbackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitFeedbackJob(
    private val activity: FeedbackActivity,
    private val feedbackText: String,
) : suspend (CoroutineScope) -> Unit {
    // The block FeedbackActivity launches.
    override suspend fun invoke(scope: CoroutineScope) = submit()

    suspend fun submit() {
        withContext(Dispatchers.IO) {
            try {
                // lazily create the shared instance (double-checked locking)
                if (CallAwaiter.instance == null) {
                    synchronized(CallAwaiter::class.java) {
                        if (CallAwaiter.instance == null) {
                            CallAwaiter.instance = CallAwaiter()
                        }
                    }
                }
                val callAwaiter = CallAwaiter.instance!!
                val response = callAwaiter.await(
                    callAwaiter.apiService.uploadComplaint(feedbackText)
                )
                // Only code 200 counts as success, and only then does the activity finish. The
                // success text also goes through messageLiveData.
                if (response.code == 200) {
                    activity.messageLiveData.postValue("意见反馈成功")
                    // finish has to run on the main thread, but this block runs on an IO thread,
                    // so the call is posted with runOnUiThread.
                    activity.runOnUiThread { activity.finish() }
                } else {
                    activity.messageLiveData.postValue("提交失败")
                }
            } catch (e: Exception) {
                // Any exception from creating the instance, making the call or awaiting it ends
                // here, and its toString (the class name plus the message) becomes the shown
                // message.
                activity.messageLiveData.postValue(e.toString())
            }
        }
    }
}
