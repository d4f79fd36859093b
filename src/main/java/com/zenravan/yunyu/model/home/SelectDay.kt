/*
 * A day number with a selection flag; equality and hashing ignore selected, so two entries for the
 * same day match.
 */
package com.zenravan.yunyu.model.home

import com.zenravan.yunyu.model.Model

data class SelectDay(
    var day: Int,
    var selected: Boolean
): Model() {
    override fun equals(other: Any?): Boolean {
        if(other == null)
            return false
        if(other is SelectDay)
            return other.day == day
        return false
    }

    // 与 equals 保持一致，只按 day 计算
    override fun hashCode(): Int {
        return day
    }
}
