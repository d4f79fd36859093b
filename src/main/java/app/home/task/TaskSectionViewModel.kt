/*
 * Holds the state of the knowledge-task section screen: the row list, total and finished task
 * counts, and error text, all filled by the section-loading extension. The init block builds a map
 * from task group id to a background name, and buildTaskItems reads it to tag each task row.
 * buildTaskItems flattens the grouped response into typed rows (a header per non-empty group,
 * middle and last task rows, and separators) and sets both count LiveData values while it builds.
 */
package app.home.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.mainpage.AppSettings
import com.zenravan.yunyu.model.CommonTaskBean
import com.zenravan.yunyu.model.TaskSection
import org.json.JSONObject

//处理简单任务(知识点完成打卡)
class TaskSectionViewModel(val repository: AppSettings) : ViewModel() {
    /**
     * Tasks with taskStatus 1 in the last built section, and below it the total number of tasks;
     * only buildTaskItems writes them.
     */
    var finishedCount = MutableLiveData<Int>()
    var taskCount = MutableLiveData<Int>()
    var sections = MutableLiveData<List<CommonTaskBean>>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Outcome hooks for a single toggle, telling the caller whether an undo (target 0) or a
     * complete (target 1) succeeded or failed.
     */
    interface TaskCallback {
        fun onUndoSucceeded()
        fun onCompleteSucceeded()
        fun onUndoFailed()
        fun onCompleteFailed()
    }

    //任务分组id 对应的背景名称
    private var statusNames: MutableMap<Int, String> = LinkedHashMap()
    init {
        // Parses a fixed JSON object of group-id strings to background names. The keys become Int
        // so lookups by vo.id match; ids 1 and 4 share one name.
        val json = JSONObject(
            """
      {
        "4": "care",
        "5": "emotion",
        "6": "diet",
        "7": "pregnant-notice",
        "1": "care",
        "2": "health",
        "3": "education"
      }
    """.trimIndent()
        )

        val iterator = json.keys()

        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = json.get(key) as String
            val intKey = key.toInt()
            statusNames[intKey] = value
        }
    }
     /**
      * buildTaskItems sits in the companion and takes the view model explicitly, so it can read
      * the private statusNames and write the count LiveData.
      */
     companion object{
//     其中关键status 直接设置 1完成 0 未完成
         //将任务分组数据转换为列表展示项 并统计任务总数与已完成数
         fun buildTaskItems(viewModel: TaskSectionViewModel,section: TaskSection): List<CommonTaskBean> {
             val taskItems = mutableListOf<CommonTaskBean>()
             var taskCount = 0
             var finishedCount = 0
             // Missing data or a missing secondColumnVos throws NullPointerException, which the
             // loading coroutine catches and shows as errorMessage.
             val secondColumnVos =
                 section.data?.secondColumnVos ?: throw NullPointerException()
             // With no groups the list stays empty, without even the trailing separator, and both
             // counts become 0.
             if (secondColumnVos.isNotEmpty()) {
                 for (vo in secondColumnVos) {
                     val taskTypeId = vo.id
                     var bgName: String? =
                         viewModel.statusNames?.get(taskTypeId)
                     //bg不存在 或者为空 给一个默认值 0
                     if (bgName.isNullOrEmpty()) {
                         // A group id with no mapped name, e.g. 8, gets background "0".
                         bgName = "0"
                     }
                     val tasks = vo.tasks
                     tasks?.let {
                         // A group whose task list is null or empty adds no rows, not even a
                         // header.
                         if (it.isNotEmpty()) {
//                         分组头 状态设为 -1
                             taskItems.add(
                                 CommonTaskBean(
                                     1,
                                     taskTypeId,
                                     -1,
                                     vo.name,
                                     ""
                                 )
                             )
                             // seq is the 1-based position of a task within its group and restarts
                             // for each group.
                             var seq = 0
                             for (i in it.indices) {
                                 val task = it[i]
                                 taskCount++
                                 seq++
                                 if (task.taskStatus == 1) {
                                     finishedCount++
                                 }
                                 // Example: three tasks give a header (type 1, status -1), two
                                 // type 2 rows with seq 1 and 2, a type 3 row with seq 3, then a
                                 // type 4 separator carrying the last task's data.
                                 if (i == it.size - 1) {
                                     //结尾 type =3
                                     taskItems.add(
                                         CommonTaskBean(
                                             3,
                                             task.taskId,
                                             task.taskStatus,
                                             task.taskName,
                                             task.url,
                                             seq,
                                             bgName
                                         )
                                     )

                                     //分割线 start
                                     taskItems.add(
                                         CommonTaskBean(
                                             4,
                                             task.taskId,
                                             task.taskStatus,
                                             task.taskName,
                                             task.url
                                         )
                                     )

                                     //分割线 end
                                 } else {
                                     //中间 type =2
                                     //type =2 is mid ,3 last



                                     taskItems.add(
                                         CommonTaskBean(
                                             2,
                                             task.taskId,
                                             task.taskStatus,
                                             task.taskName,
                                             task.url,
                                             seq,
                                             bgName
                                         )
                                     )
                                 }
                             }
                         }
                     }
                 }
                 //结尾追加一条分割线
                 taskItems.add(CommonTaskBean(4, 0, 0, "", ""))
             }
             // The counts are set before the caller assigns sections, so count observers are
             // notified before list observers.
             viewModel.finishedCount.value = finishedCount
             viewModel.taskCount.value = taskCount
             return taskItems
         }

     }
}
