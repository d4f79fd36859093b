/*
 * Stores a mother's profile and counts the days from today's midnight to the birthday or due date;
 * userType decides whether the count gets one extra day.
 */
package com.zenravan.yunyu.model

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 记录用户，孕妈信息
 *
 */
data class UserBabyInfo(
    var gender: Int = 1,                //0女，1男
    var naturalBirth: Int = 1,
    var pregnant: Int = 1,
    var birthday: Long = System.currentTimeMillis(),//宝宝生日或预产期时间，毫秒数
    var userType: Int = USER_TYPE_VISITOR
                    ) : Model() {

    companion object {
        val USER_TYPE_VISITOR = 0
        val USER_TYPE_PREGNANT = 1
        val USER_TYPE_BABY_BORNED = 2
    }

    /**
     * 距离宝宝出生日期的天数,如果还没有出生，为负数
     */
    fun getDayToBirthday(): Int {
        val today = System.currentTimeMillis()
        // Formatting then parsing drops the time of day, leaving today's local midnight.
        val sf = SimpleDateFormat("yyyy-MM-dd")
        val nowFormat: String = sf.format(today);
        val nowDate: Date = sf.parse(nowFormat)

        // Division by milliseconds per day truncates: a birthday three days ahead at midnight
        // gives -3.
        var day:Long = (nowDate.time - birthday) / 86400000
        // Any born-baby type counts the birth day itself as day 1.
        if(!(isVisitor()||isPregnant())) {  //宝宝已出生了，天数要+1天
            day+=1
        }
        Log.e("UserBabyInfo","getDayToBirthday == $day")
        return day.toInt()
    }
    fun isPregnant(): Boolean = userType == USER_TYPE_PREGNANT

    fun isBabyBorned(): Boolean =
         userType == USER_TYPE_BABY_BORNED
    fun isVisitor(): Boolean =     // 如果是游客
        userType == USER_TYPE_VISITOR


    fun isBoy(): Boolean = gender == 1

}
