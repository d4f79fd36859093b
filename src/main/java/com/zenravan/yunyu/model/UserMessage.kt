/*
 * Response shape whose nested Data carries the UserBabyInfo profile fields plus a userId.
 */
package com.zenravan.yunyu.model

data class UserMessage(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val birthday: Long,
        val gender: Int,
        val naturalBirth: Int,
        val pregnant: Int,
        val userId: String
    )
}
