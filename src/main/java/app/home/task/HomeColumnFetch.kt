/*
 * Refreshes the home column data on the IO dispatcher, caches the whole response as JSON, rebuilds
 * the per-day index and publishes the rows for the current day to homeItems. A non-200 code or any
 * thrown exception is reported through errorMessage instead.
 */
package app.home.task

import app.babyinfo.BabyInfoUtils
import app.data.mainpage.refreshHomeColumn
import app.login.listener.CoroutineUtils
import com.google.gson.Gson
import com.zenravan.yunyu.model.HomeColumn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeColumnViewModel.HomeColumnFetch(queryParams: Map<*, *>?) {
    try {
        val column = withContext(Dispatchers.IO) { repository.refreshHomeColumn(queryParams as Map<String, String>) }

        if (column.code == 200) {
            // 缓存整列数据
            CoroutineUtils.putString(
                HomeColumnViewModel.HOME_HOME_COLUMN_BUFFER_KEY,
                Gson().toJson(column, HomeColumn::class.java)
            )
            // 重新索引
            indexColumn(column)
            // 距出生的天数
            var day = BabyInfoUtils.getDayToBirthday2()

            val babyInfo = loadBabyInfo()
            // 孕期时天数不超过0
            if (babyInfo.isPregnant() && day > 0) day = 0
            // 观察一下，看实际有数据时再展示
            val list = getItemsForDay(day) // 这个方法会重新构建一下列表
            // cachedItems is cleared first so only the rebuilt day stays cached; when no item
            // exists for that day, homeItems keeps its previous value.
            cachedItems.clear()
            if (list != null) {
                cachedItems[day] = list
                homeItems.value = list
            }
        } else {
            errorMessage.value = column.msg
        }
    } catch (e: Exception) {
        errorMessage.value = e.toString()
    }
}
