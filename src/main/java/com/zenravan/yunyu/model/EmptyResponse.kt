/*
 * Models a reply carrying an untyped, nullable data payload plus code and message.
 */
package com.zenravan.yunyu.model

data class EmptyResponse(
    val data: Any?,
    val code: Int,
    val msg: String,
) : Model()
