/*
 * Turns a home column response into flat lists of HomeItemBean rows, one day at a time.
 * indexColumn files the response items by day into itemsByDay, so it must run before
 * getItemsForDay, which returns null for any day not filed. buildItems then walks one item section
 * by section, tagging each row with a viewType, skipType, index and a tracking code looked up in
 * spmCodes. headerBean is filled as a side effect when a head message exists, using loadBabyInfo,
 * which prefers the in-memory baby info over the stored JSON.
 */
package app.home.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.babyinfo.BabyInfoUtils
import app.data.mainpage.AppSettings
import app.util.AppUtils
import app.util.UiUtils
import com.google.gson.Gson
import com.zenravan.yunyu.model.HomeColumn
import com.zenravan.yunyu.model.UserBabyInfo
import com.zenravan.yunyu.model.home.HomeHeaderMessageBean
import com.zenravan.yunyu.model.home.HomeItemBean
import org.json.JSONObject

/**
 * Holds the per-day index, the built row lists and the LiveData outputs; repository is the source
 * the fetch extensions call.
 */
class HomeColumnViewModel(val repository: AppSettings) : ViewModel() {
    // 观察者
    val errorMessage = MutableLiveData<String>()
    /**
     * Set by HomeColumnFetch to the rows built for the current day.
     */
    var homeItems = MutableLiveData<List<HomeItemBean>?>()
    /**
     * Keyed by HomeColumn.Item.day and filled only by indexColumn; when two items share a day, the
     * later one replaces the earlier.
     */
    var itemsByDay: MutableMap<Int, HomeColumn.Item> = LinkedHashMap()
    /**
     * Built row lists by day; HomeColumnFetch clears it and stores a single entry, and
     * getItemsForDay does not consult it.
     */
    var cachedItems: MutableMap<Int, List<HomeItemBean>> = LinkedHashMap()
    /**
     * Replaced each time buildItems meets a head message; otherwise it keeps whatever the previous
     * build set.
     */
    var headerBean: HomeHeaderMessageBean? = null
    var loaded = false
    var labourErrorMessage = MutableLiveData<String>()
    /**
     * Column or goods id mapped to a tracking code, filled once in init; every lookup below falls
     * back to "0" when the id is missing or maps to an empty string.
     */
    private var spmCodes: MutableMap<Int, String> = LinkedHashMap()

    init {
        val json = """{
      "7": "pregnant-notice",
      "33": "notice",
      "22": "mother-more",
      "4": "mother-care",
      "5": "emotion",
      "6": "diet",
      "11": "baby-more",
      "1": "baby-care",
      "2": "health",
      "3": "education",
      "44": "checklist",
      "-1": "checklist-baby",
      "-2": "checklist-mother"
    }"""
        // The JSON keys are text, so each is converted with toInt; "-1" and "-2" become negative
        // ids, and a non-numeric key would make toInt throw.
        val jsonObject = JSONObject(json)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val value = jsonObject.get(key) as String
            spmCodes[key.toInt()] = value
        }
    }

    /**
     * Builds a fresh list on every call; null means indexColumn has stored no item for that day.
     */
    fun getItemsForDay(day: Int): List<HomeItemBean>? {
        val item = itemsByDay[day]
        return if (item != null) {
            buildItems(item)
        } else null
    }

    /**
     * Sections come in a fixed order (head message, important messages, baby column, mom column,
     * labour goods), and each section present ends with a viewType 6 row. For example, important
     * messages with 3 tasks give a title row (viewType 2), task rows with index 1, 2, 3 and
     * viewTypes 4, 4, 5, then a viewType 6 row: five rows.
     */
    fun buildItems(item: HomeColumn.Item): List<HomeItemBean> {
        var bean: HomeItemBean
        val homeItems = ArrayList<HomeItemBean>()
        var columnClass: Int
        var taskClass: Int
        var index: Int
        // The header itself adds only a viewType 1 row and a viewType 6 row; its data goes into
        // headerBean rather than into the list.
        if (item.headMessage != null) {
            bean = HomeItemBean()
            bean.viewType = 1
            homeItems.add(bean)
            headerBean = HomeHeaderMessageBean()
            headerBean!!.id = item.headMessage.id
            headerBean!!.isBoy = loadBabyInfo().isBoy()
            // The visitor check comes first, so a visitor gets type 1 whether or not the baby is
            // born; each loadBabyInfo call may parse the stored JSON again.
            if (loadBabyInfo().isVisitor()) {
                headerBean!!.type = 1
            } else if (!loadBabyInfo().isBabyBorned()) {
                headerBean!!.type = 2
            } else {
                headerBean!!.type = 3
            }

            headerBean!!.day = item.headMessage.day
            // Taken from BabyInfoUtils rather than from the head message, unlike the day on the
            // line before.
            headerBean!!.dayToBirthday = BabyInfoUtils.getDayToBirthday2()
            headerBean!!.weightBoy = item.headMessage.weightBoy
            headerBean!!.weightGirl = item.headMessage.weightGirl
            headerBean!!.heightBoy = item.headMessage.heightBoy
            headerBean!!.heightGirl = item.headMessage.heightGirl
            headerBean!!.babyChange = item.headMessage.babyChange
            headerBean!!.momChange = item.headMessage.momChange
            bean = HomeItemBean()
            bean.viewType = 6
            homeItems.add(bean)
        }

        // 一级栏目：重要通知
        if ((item.importantMessages != null) && !item.importantMessages.tasks.isEmpty()) {
            bean = HomeItemBean()
            bean.viewType = 2
            bean.id = item.importantMessages.id
            bean.name = item.importantMessages.name
            bean.schemeUrl = item.importantMessages.schemeUrl
            var spmC = spmCodes[bean.id]
            if (spmC == null || spmC.isEmpty()) {
                spmC = "0"
            }
            bean.spmC = spmC
            homeItems.add(bean)
            // Starts at 1 here, so tasks in this section are numbered from 1.
            columnClass = 1
            index = 0
            while (index < item.importantMessages.tasks.size) {
                val task = item.importantMessages.tasks[index]
                bean = HomeItemBean()
                // Only the last task of the section gets viewType 5; all earlier ones get 4.
                if (index == item.importantMessages.tasks.size - 1) {
                    bean.viewType = 5
                } else {
                    bean.viewType = 4
                }
                bean.skipType = 2
                bean.index = columnClass
                bean.taskId = task.taskId
                bean.taskName = task.taskName
                bean.url = task.url
                bean.spmC = spmC
                bean.taskStatus = task.taskStatus
                homeItems.add(bean)
                columnClass++
                index++
            }
            bean = HomeItemBean()
            bean.viewType = 6
            homeItems.add(bean)
        }

        // 宝宝 二级栏目 三级栏目
        if ((item.babyColumn != null) && !item.babyColumn.secondColumnVos.isEmpty()) {
            bean = HomeItemBean()
            bean.viewType = 2
            bean.skipType = 1
            bean.id = item.babyColumn.id
            bean.name = item.babyColumn.name
            bean.schemeUrl = item.babyColumn.schemeUrl
            var spmC = spmCodes[bean.id]
            if (spmC == null || spmC.isEmpty()) {
                spmC = "0"
            }
            bean.spmC = spmC
            // The section title carries index 0, and its sub-columns number their tasks
            // separately.
            bean.index = 0
            homeItems.add(bean)
            columnClass = 0
            while (columnClass < item.babyColumn.secondColumnVos.size) {
                val column = item.babyColumn.secondColumnVos[columnClass]
                bean = HomeItemBean()
                bean.viewType = 3
                bean.id = column.id
                bean.name = column.name
                (if (spmCodes[bean.id] == null || spmCodes[bean.id]?.isEmpty() ?: false) "0" else spmCodes[bean.id])
                    ?.let {
                        bean.spmC = it
                        homeItems.add(bean)
                        if (!column.tasks.isEmpty()) {
                            // Numbering restarts for each sub-column: sub-columns with 2 and 1
                            // tasks give indexes 1, 2 then 1, with viewTypes 4, 5 then 5.
                            taskClass = 1
                            index = 0
                            while (index < column.tasks.size) {
                                val task = column.tasks[index]
                                bean = HomeItemBean()
                                if (index == column.tasks.size - 1) {
                                    bean.viewType = 5
                                } else {
                                    bean.viewType = 4
                                }
                                bean.skipType = 2
                                bean.taskId = task.taskId
                                bean.taskName = task.taskName
                                bean.url = task.url
                                bean.index = taskClass
                                bean.spmC = it
                                bean.taskStatus = task.taskStatus
                                homeItems.add(bean)
                                taskClass++
                                index++
                            }
                        }
                    }
                columnClass++
            }
            bean = HomeItemBean()
            bean.viewType = 6
            homeItems.add(bean)
        }

        // 妈妈 二级栏目 三级栏目
        if ((item.momColumn != null) && !item.momColumn.secondColumnVos.isEmpty()) {
            bean = HomeItemBean()
            bean.viewType = 2
            bean.skipType = 1
            bean.id = item.momColumn.id
            bean.name = item.momColumn.name
            bean.schemeUrl = item.momColumn.schemeUrl
            // Same layout as the baby section, with its code resolved by plain if-else instead of
            // let.
            val spmC = if (spmCodes[bean.id] == null || spmCodes[bean.id]?.isEmpty() ?: false) "0" else spmCodes[bean.id]
            bean.spmC = spmC
            bean.index = 0
            homeItems.add(bean)
            columnClass = 0
            while (columnClass < item.momColumn.secondColumnVos.size) {
                val column = item.momColumn.secondColumnVos[columnClass]
                bean = HomeItemBean()
                bean.viewType = 3
                bean.id = column.id
                bean.name = column.name
                // The code is looked up by the sub-column's own id, and its tasks reuse it rather
                // than the parent column's code.
                val columnSpmC = if (spmCodes[bean.id] == null || spmCodes[bean.id]?.isEmpty() ?: false) "0" else spmCodes[bean.id]
                bean.spmC = columnSpmC
                homeItems.add(bean)
                if (!column.tasks.isEmpty()) {
                    taskClass = 1
                    index = 0
                    while (index < column.tasks.size) {
                        val task = column.tasks[index]
                        bean = HomeItemBean()
                        if (index == column.tasks.size - 1) {
                            bean.viewType = 5
                        } else {
                            bean.viewType = 4
                        }
                        bean.skipType = 2
                        bean.taskId = task.taskId
                        bean.taskName = task.taskName
                        bean.url = task.url
                        bean.index = taskClass
                        bean.spmC = columnSpmC
                        bean.taskStatus = task.taskStatus
                        homeItems.add(bean)
                        taskClass++
                        index++
                    }
                }
                columnClass++
            }
            bean = HomeItemBean()
            bean.viewType = 6
            homeItems.add(bean)
        }

        // 商品列表
        if ((item.labourGoods != null) && (item.labourGoods?.labour?.size ?: 0) > 0) {
            bean = HomeItemBean()
            bean.viewType = 2
            bean.id = item.labourGoods.id
            bean.name = item.labourGoods.name
            bean.schemeUrl = item.labourGoods.schemeUrl
            val spmC = if (spmCodes[bean.id] == null || spmCodes[bean.id]?.isEmpty() ?: false) "0" else spmCodes[bean.id]
            bean.spmC = spmC
            homeItems.add(bean)
            columnClass = 0
            while (columnClass < item.labourGoods.labour.size) {
                val labour = item.labourGoods.labour[columnClass]
                bean = HomeItemBean()
                if (columnClass == item.labourGoods.labour.size - 1) {
                    bean.viewType = 5
                } else {
                    bean.viewType = 4
                }
                // Every goods row gets skipType 3 and index 0, so rows in this section are told
                // apart by labourId only.
                bean.skipType = 3
                bean.labourId = labour.id
                bean.index = 0
                // Looked up by labourId in the same table as column ids, with the same "0"
                // fallback.
                bean.spmC = if (spmCodes[bean.labourId] == null || spmCodes[bean.labourId]?.isEmpty() ?: false) "0" else spmCodes[bean
                    .labourId]
                bean.labourName = labour.name
                bean.topTagName = labour.topTagName
                bean.labourStatus = labour.status
                homeItems.add(bean)
                columnClass++
            }
            bean = HomeItemBean()
            bean.viewType = 6
            homeItems.add(bean)
        }
        return homeItems
    }

    /**
     * 接口回调，开始构造数据
     * @param column 请求回来的数据
     */
    fun indexColumn(column: HomeColumn) {
        // Because the map is cleared first, days missing from the new response no longer resolve
        // in getItemsForDay.
        itemsByDay.clear() // 先清空之前的数据
        for (item in column.data) {
            itemsByDay.put(item.day, item) // 按天存放
        }
    }

    /**
     * Callbacks for completing or undoing a task row, each receiving the row's list position and
     * its bean.
     */
    interface HomeItemListener {
        fun onUndoSucceeded(
            position: Int,
            bean: HomeItemBean,
        )

        fun onCompleteFailed(
            position: Int,
            bean: HomeItemBean,
        )

        fun onCompleteSucceeded(
            position: Int,
            bean: HomeItemBean,
        )

        fun onUndoFailed(
            position: Int,
            bean: HomeItemBean,
        )
    }

    companion object {
        /**
         * Key under which HomeColumnFetch stores the whole response as Gson JSON.
         */
        const val HOME_HOME_COLUMN_BUFFER_KEY: String = "home_home_column_buffer_key"
    }

    /** The column-days address MineFragment.loadData sets; nothing reads it. */
    @JvmField val columnDaysUrl = MutableLiveData<String>()
}

/**
 * 获取宝宝信息：优先用内存中的，否则从本地存储解析
 */
internal fun HomeColumnViewModel.loadBabyInfo(): UserBabyInfo {
    val baby = BabyInfoUtils.cachedBabyInfo
    if (baby != null) return baby

    // The default "" keeps getString from returning null, so an absent entry skips parsing and
    // reaches the default UserBabyInfo.
    val json = AppUtils.prefs.getString("user", "")!!
    if (!json.isNullOrEmpty()) {
        try {
            // The parsed value is returned without being stored here, so later calls parse the
            // JSON again while cachedBabyInfo stays null.
            return Gson().fromJson(
                json,
                UserBabyInfo::class.java
            )
        } catch (e: Exception) {
            // On a parse failure the exception text is shown as a toast and a default UserBabyInfo
            // is returned.
            UiUtils.showToast(e.toString())
        }
    }
    return UserBabyInfo()
}
