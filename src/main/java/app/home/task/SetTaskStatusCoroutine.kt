/*
 * Flips one home item's completion status for a given day on the server and tells the home page
 * through HomeItemListener, passing back the index and item so it can recheck progress.
 * item.status changes only on a 200 answer. Otherwise errorMessage gets the server message or the
 * exception text, and the undo or complete failure method runs, chosen by the attempted status.
 */
package app.home.task

import app.data.mainpage.setTaskStatus
import com.zenravan.yunyu.model.home.HomeItemBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeColumnViewModel.setTaskStatusCoroutine(
    item: HomeItemBean,
    day: Int,
    homeItemListener: HomeColumnViewModel.HomeItemListener,
    index: Int,
) {
    val taskId = item.taskId

    // A status of 1 becomes 0 (undo); 0 or any other value becomes 1 (complete).
    val desiredStatus = if (item.status == 1) 0 else 1
    if (desiredStatus == -1) return
    try {
        val result = withContext(Dispatchers.IO) {

            repository.setTaskStatus(day, taskId, desiredStatus)
        }
        // Only a 200 answer changes item.status.
        if (result.code == 200) {
            item.status = desiredStatus
            if (desiredStatus == 0) {
                //取消成功 重新检测完成进度
                //需要回调来及时反馈主页
                homeItemListener.onUndoSucceeded(index, item)
            } else {
                //完成成功 重新检测完成进度
                //需要回调来及时反馈主页
                homeItemListener.onCompleteSucceeded(index, item)
            }
        } else {
            errorMessage.value = result.msg
            if (desiredStatus == 0) {
                //取消失败
                homeItemListener.onUndoFailed(index, item)
            } else {
                //完成失败
                homeItemListener.onCompleteFailed(index, item)
            }
        }
    } catch (e: Exception) {
        errorMessage.value = e.toString()
        if (desiredStatus == 0) {
            //取消失败
            homeItemListener.onUndoFailed(index, item)
        } else {
            //完成失败
            homeItemListener.onCompleteFailed(index, item)
        }
    }
}
