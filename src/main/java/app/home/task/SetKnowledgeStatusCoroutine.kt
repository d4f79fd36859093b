/*
 * Toggles one knowledge task between done (1) and not done (0) on the server, then reports the
 * outcome through the four-way TaskCallback. The local taskStatus changes only after a 200 answer.
 * A non-200 code or an exception leaves it as is, sets errorMessage and calls the failure method
 * that matches the attempted direction.
 */
package app.home.task

import app.data.mainpage.setKnowledgeStatus
import com.zenravan.yunyu.model.CommonTaskBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TaskSectionViewModel.setKnowledgeStatusCoroutine(
     task: CommonTaskBean,
     callback: TaskSectionViewModel.TaskCallback,
) {
    // Only 1 maps to 0 (undo); 0 or any other value maps to 1 (complete).
    val desiredStatus = if (task.taskStatus == 1) 0 else 1
    try {
        //直接去请求
        val bean = withContext(Dispatchers.IO) {
            repository.setKnowledgeStatus(task.taskId, desiredStatus)
        }
        if (bean.code == 200) {
            //成功改变本地数据
            task.taskStatus=desiredStatus
            //并告知具体成功了
            if (desiredStatus==0){
                callback.onUndoSucceeded()
            }else{
                callback.onCompleteSucceeded()
            }
        } else {
            errorMessage.value = bean.msg
            //这里失败 并告知具体失败
            if (desiredStatus==0){
                callback.onUndoFailed()
            }else{
                callback.onCompleteFailed()
            }
        }
    } catch (e: Exception) {
        errorMessage.value = e.toString()
        //这里失败 并告知具体失败
        if (desiredStatus==0){
            callback.onUndoFailed()
        }else{
            callback.onCompleteFailed()
        }
    }
}
