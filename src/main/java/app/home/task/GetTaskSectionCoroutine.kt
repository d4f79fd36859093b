/*
 * Loads a task section on the IO dispatcher and turns it into display rows. A 200 code publishes
 * the built list to sections; any other code, or a thrown exception, goes to errorMessage instead.
 */
package app.home.task

import app.data.mainpage.getTaskSection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TaskSectionViewModel.getTaskSectionCoroutine(sectionId: Int) {
       try {
           val section= withContext(Dispatchers.IO) {
               repository.getTaskSection(sectionId)
           }
           if (section.code==200){
//               将数据转化为 展示对象
               val taskItems=TaskSectionViewModel.buildTaskItems(this,section)
               sections.value = taskItems
           }else{
               errorMessage.value = section.msg
           }
       }catch (e:Exception){
           errorMessage.value = e.toString()
       }
}
