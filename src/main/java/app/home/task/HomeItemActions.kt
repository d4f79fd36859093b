/*
 * Handles taps and day switches on the home list for a HomeFragment. Each listener method opens
 * another screen, passes a task-status change to the fragment's view model, or swaps the list
 * shown for a day. Before a screen opens, the fragment's refPage and refSource are set from the
 * tapped row. Rows are redrawn through the fragment's homePageAdapter when a web-page result or a
 * view-model callback reports a change. Day switches read the view model's cachedItems and
 * itemsByDay maps and publish through its homeItems or errorMessage LiveData.
 */
package app.home.task

import android.content.Intent
import app.babyinfo.BabyInfoUtils
import app.home.adapter.HomeAdapter.HomeItemListener
import app.login.listener.CoroutineUtils
import app.result.ActivityResultCallback
import app.result.ResultCallbackActivity
import app.util.AppUtils
import app.util.UiUtils
import com.google.gson.Gson
import com.sohu.shdataanalysis.pub.SHEvent
import com.zenravan.yunyu.model.UserBabyInfo
import com.zenravan.yunyu.model.article.WebData
import com.zenravan.yunyu.model.home.HomeHeaderMessageBean
import com.zenravan.yunyu.model.home.HomeItemBean
import com.zenravan.yunyu.module.home.LabourGoodsActivity
import com.zenravan.yunyu.module.home.TaskSectionActivity
import com.zenravan.yunyu.module.user.SetBabyInfoActivity
import com.zenravan.yunyu.module.webview.OpenWebActivity
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Keeps no state of its own: every read and write goes through the fragment it was built with.
 */
internal class HomeItemActions(
    private val fragment: HomeFragment
) : HomeItemListener {

    override fun onTopClick() {
        // A fragment with no activity has nothing to start from, so the tap is dropped and no
        // state changes.
        val context = fragment.activity ?: return
        fragment.refPage = "info"
        fragment.refSource = "0"
        context.startActivity(Intent(context, SetBabyInfoActivity::class.java))
    }

    override fun onBottomClick() {
        val context = fragment.activity ?: return
        // Only refPage differs from onTopClick: "born" here and "info" there. Both open the same
        // baby-info screen.
        fragment.refPage = "born"
        fragment.refSource = "0"
        context.startActivity(Intent(context, SetBabyInfoActivity::class.java))
    }

    override fun onTaskClick(position: Int, bean: HomeItemBean) {
        // skipType picks the destination: 1 is a task section, 2 a web page and 3 a goods list.
        // Any other value does nothing.
        when (bean.skipType) {
            1 -> {
                val context = fragment.activity ?: return
                fragment.refPage = bean.spmC
                // refSource carries the row's index as text, so index 4 gives "4".
                fragment.refSource = bean.index.toString()
                context.startActivity(
                    Intent(context, TaskSectionActivity::class.java)
                        .putExtra("taskId", bean.id)
                        .putExtra("title", bean.name)
                )
            }
            2 -> {
                // The web page gets the task's id, status and name, with the name also used as
                // title, and the day selected in the adapter at tap time.
                val webData = WebData.Builder()
                    .type(1)
                    .url(bean.url)
                    .articleId(0)
                    .taskId(bean.taskId)
                    .taskStatus(bean.taskStatus)
                    .taskName(bean.taskName)
                    .title(bean.taskName)
                    .day(fragment.homePageAdapter.selectedDay)
                    .build()
                fragment.refPage = bean.spmC
                fragment.refSource = bean.index.toString()
                val callbackActivity = fragment.activity as ResultCallbackActivity
                OpenWebActivity.start(callbackActivity, webData, object : ActivityResultCallback {
                    override fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
                        // A result counts only with request code 2020, result code -1
                        // (Activity.RESULT_OK) and a non-null intent; anything else is ignored.
                        if (requestCode == 2020 && resultCode == -1 && intent != null) {
                            // A status of 0 or 1 is copied onto the bean and that row is redrawn.
                            // A missing extra reads as -1 and, like any other value, leaves the
                            // row as it is.
                            when (intent.getIntExtra("task_status", -1)) {
                                0 -> bean.taskStatus = 0
                                1 -> bean.taskStatus = 1
                                else -> return
                            }
                            fragment.homePageAdapter.notifyItemChanged(position)
                        }
                    }
                })
            }
            3 -> {
                val context = fragment.activity ?: return
                fragment.refPage = bean.spmC
                fragment.refSource = bean.index.toString()
                // The labour id is sent under the key "taskId", the same key case 1 uses for
                // bean.id.
                val laborId = bean.labourId
                val topTagName = bean.topTagName
                context.startActivity(
                    Intent(context, LabourGoodsActivity::class.java)
                        .putExtra("taskId", laborId)
                        .putExtra("topTagName", topTagName)
                )
            }
        }
    }

    override fun onTaskSelect(position: Int, bean: HomeItemBean) {
        val viewModel = fragment.viewModel
        // The day is read at tap time, so the status change targets the day that was shown when
        // the row was tapped, even if the user switches days before the call finishes.
        val selectedDay = fragment.homePageAdapter.selectedDay
        val callback = object : HomeColumnViewModel.HomeItemListener {
            // A success redraws the row and reports true, a failure leaves it and reports false.
            // 9179 is an undo, 9178 a completion.
            override fun onUndoSucceeded(position2: Int, itemBean: HomeItemBean) {
                fragment.homePageAdapter.notifyItemRangeChanged(position2, 1)
                val resultJson = fragment.buildResultJson("taskId", itemBean.taskId, true)
                SHEvent.event("9179", fragment.pageBuryPoint, resultJson)
            }

            override fun onCompleteFailed(position2: Int, itemBean: HomeItemBean) {
                val resultJson = fragment.buildResultJson("taskId", itemBean.taskId, false)
                SHEvent.event("9178", fragment.pageBuryPoint, resultJson)
            }

            override fun onCompleteSucceeded(position2: Int, itemBean: HomeItemBean) {
                fragment.homePageAdapter.notifyItemRangeChanged(position2, 1)
                val resultJson = fragment.buildResultJson("taskId", itemBean.taskId, true)
                SHEvent.event("9178", fragment.pageBuryPoint, resultJson)
            }

            override fun onUndoFailed(position2: Int, itemBean: HomeItemBean) {
                val resultJson = fragment.buildResultJson("taskId", itemBean.taskId, false)
                SHEvent.event("9179", fragment.pageBuryPoint, resultJson)
            }
        }
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        // Outcomes are reported through callback with the position given here.
        viewModel.viewModelScope.launch(
            block = { viewModel.setTaskStatusCoroutine(bean, selectedDay, callback, position) }
        )
    }

    override fun onDayChanged(day: Int) {
        val viewModel = fragment.viewModel
        // A cached non-empty list is shown as is. An absent or empty one falls through and is
        // rebuilt from itemsByDay below.
        if (viewModel.cachedItems[day] != null) {
            val cached = viewModel.cachedItems[day]!!
            if (cached.isNotEmpty()) {
                viewModel.loaded = false
                val response = viewModel.itemsByDay[day]
                // Rebuild the header card of this day from its column data and the baby info
                if (response?.headMessage != null) {
                    val headerBean = HomeHeaderMessageBean()
                    // The bean is stored on the view model before its fields are filled. Because
                    // the same object is kept, later readers see the filled values.
                    viewModel.headerBean = headerBean
                    val headerMessage = response.headMessage!!
                    // The id is forced non-null, so a head message without an id throws here.
                    headerBean.id = headerMessage.id!!

                    // Cached baby info, else parsed from the stored user JSON, else defaults
                    var babyInfo1 = BabyInfoUtils.cachedBabyInfo
                    if (babyInfo1 == null) {
                        val userRaw = AppUtils.prefs.getString("user", "")!!
                        if (userRaw.isNotEmpty()) {
                            try {
                                babyInfo1 = Gson().fromJson(userRaw, UserBabyInfo::class.java)
                            } catch (e: Exception) {
                                UiUtils.showToast(e.toString())
                            }
                        }
                        babyInfo1 = babyInfo1 ?: UserBabyInfo()
                    }
                    headerBean.isBoy = babyInfo1.isBoy()

                    // The same lookup repeats for each check. When the stored JSON fails to parse,
                    // its toast can show up to three times.
                    var babyInfo2 = BabyInfoUtils.cachedBabyInfo
                    if (babyInfo2 == null) {
                        val userRaw = AppUtils.prefs.getString("user", "")!!
                        if (userRaw.isNotEmpty()) {
                            try {
                                babyInfo2 = Gson().fromJson(userRaw, UserBabyInfo::class.java)
                            } catch (e: Exception) {
                                UiUtils.showToast(e.toString())
                            }
                        }
                        babyInfo2 = babyInfo2 ?: UserBabyInfo()
                    }
                    // type is 1 for a visitor; otherwise it is 3 once the baby is born and 2
                    // before that. For example, a signed-in user whose baby is not yet born gets
                    // 2.
                    if (babyInfo2.isVisitor()) {
                        headerBean.type = 1
                    } else {
                        var babyInfo3 = BabyInfoUtils.cachedBabyInfo
                        if (babyInfo3 == null) {
                            val userRaw = AppUtils.prefs.getString("user", "")!!
                            if (userRaw.isNotEmpty()) {
                                try {
                                    babyInfo3 = Gson().fromJson(userRaw, UserBabyInfo::class.java)
                                } catch (e: Exception) {
                                    UiUtils.showToast(e.toString())
                                }
                            }
                            babyInfo3 = babyInfo3 ?: UserBabyInfo()
                        }
                        headerBean.type = if (babyInfo3.isBabyBorned()) 3 else 2
                    }

                    headerBean.day = headerMessage.day
                    // Unlike the other fields, dayToBirthday comes from BabyInfoUtils and not from
                    // the head message.
                    headerBean.dayToBirthday = BabyInfoUtils.getDayToBirthday2()
                    headerBean.weightBoy = headerMessage.weightBoy
                    headerBean.weightGirl = headerMessage.weightGirl
                    headerBean.heightBoy = headerMessage.heightBoy
                    headerBean.heightGirl = headerMessage.heightGirl
                    headerBean.babyChange = headerMessage.babyChange
                    headerBean.momChange = headerMessage.momChange
                }
                // The header is built before this call, since LiveData.setValue notifies active
                // observers right away.
                viewModel.homeItems.setValue(viewModel.cachedItems[day])
                return
            }
        }

        // No header is rebuilt on this path. The built list is cached, so the next switch to this
        // day takes the branch above, unless the list is empty.
        val response = viewModel.itemsByDay[day]
        if (response != null) {
            val items = viewModel.buildItems(response)
            viewModel.loaded = false
            viewModel.cachedItems[day] = items
            viewModel.homeItems.setValue(items)
        } else {
            // A day with neither a usable cached list nor a response reports an error and leaves
            // homeItems unchanged.
            viewModel.errorMessage.setValue("数据错误")
        }
    }
}
