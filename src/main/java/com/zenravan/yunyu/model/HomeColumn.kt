/*
 * Holds a home-feed response: a code, a message and a list of per-day items. Each item carries
 * optional sections (head message, reminders, baby and mom columns, labour goods), and these nest
 * down to task or labour entries.
 */
package com.zenravan.yunyu.model

data class HomeColumn(
    val data: List<Item>,
    val code: Int,
    val msg: String
) : Model() {

    /**
     * Every section except day is nullable, so readers must handle a day where any of them is
     * absent.
     */
    data class Item (
        val day: Int,
        val headMessage: HeadMessage?,
        val importantMessages: ImportReminder?,
        val babyColumn: Column?,
        val momColumn: Column?,
        val labourGoods: LabourList?,
    )

    /**
     * Weight and height values are strings, kept separately for boy and girl.
     */
    data class HeadMessage(
        val id: Int,
        val day: Int,
        val weightBoy: String,
        val weightGirl: String,
        val heightBoy: String,
        val heightGirl: String,
        val babyChange: String,
        val momChange: String,
        val gender: Int,
        val createTime: Long,
        val modifyTime: Long
    )

    data class ImportReminder(
        val id: Int,
        val name: String,
        val tasks: List<Task>,
        val schemeUrl: String
    )

    /**
     * taskStatus is the only var here, so a task's status can be changed in place after the object
     * is built.
     */
    data class Task(
        val taskId: Int,
        val taskName: String,
        val url: String,
        var taskStatus: Int
    )

    data class Column(
        val id: Int,
        val name: String,
        val secondColumnVos: List<SecondColumn>,
        val schemeUrl: String
    )

    data class SecondColumn(
        val id: Int,
        val name: String,
        val tasks: List<Task>
    )

    data class LabourList(
        val id: Int,
        val name: String,
        val labour: List<Labour>,
        val schemeUrl: String
    )

    /**
     * status is mutable in the same way as Task.taskStatus.
     */
    data class Labour(
        val id: Int,
        val name: String,
        val topTagName: String,
        var status: Int
    )
}
