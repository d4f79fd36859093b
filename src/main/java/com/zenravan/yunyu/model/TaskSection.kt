/*
 * Models a reply whose nullable section holds an optional list of tasks plus second-level columns,
 * each with its own task list.
 */
package com.zenravan.yunyu.model

data class TaskSection(val data: Item?, val code: Int, val msg: String) : Model() {

    data class Item(val id: Int, val name: String,val schemeUrl:String, val tasks: List<Task>?,val secondColumnVos:List<SecondColumn>)

    data class Task(val taskId: Int, val taskName: String, val url: String, var taskStatus: Int)

    data class SecondColumn(val id: Int, val name: String, val tasks: List<Task>)
}
