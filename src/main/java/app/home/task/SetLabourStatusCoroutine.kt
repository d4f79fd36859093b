/*
 * Sends a new status for one labour item on the IO dispatcher. On a 200 answer it updates the
 * matching entry in items, posts true to loadingData and calls onSuccess. Otherwise it sets
 * messageData and calls onFailure.
 */
package app.home.task

import app.data.mainpage.setLabourStatus
import com.zenravan.yunyu.model.LabourGoods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TaskViewModel.setLabourStatusCoroutine(
    item: LabourGoods.Item,
    status: Int,
    callback: TaskViewModel.TaskViewModelListener,
) {
    try {
//      调用相应的接口
        val result = withContext(Dispatchers.IO) {
            repository.setLabourStatus(item.id, status)
        }
        if (result.code == 200) {
            //成功了更改本地缓冲数据
            items[items.indexOf(item)].status = status
            loadingData.postValue(true)
            callback.onSuccess()
        } else {
            messageData.value = result.msg
            callback.onFailure()
        }
    } catch (e: Exception) {
        messageData.value = e.toString()
        callback.onFailure()
    }
}
