/*
 * Loads the goods list for one labourId on the IO dispatcher and posts it to goodsData on code
 * 200; otherwise the server message or exception text goes to messageData.
 */
package app.home.task

import app.data.mainpage.getLabourList
import com.zenravan.yunyu.model.LabourGoods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TaskViewModel.LabourListFetch(labourId: Int) {
    try {
        val goods = withContext(Dispatchers.IO) {
            repository.getLabourList(labourId)
        }
        if (goods.code == 200) {
            goodsData.value = goods
        } else {
            messageData.value = goods.msg
        }
    } catch (e: Exception) {
        messageData.value = e.toString()
    }
}
