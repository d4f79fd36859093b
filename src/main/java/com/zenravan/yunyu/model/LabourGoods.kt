/*
 * Models a reply listing items that sort by sortPriority alone and carry mutable status, expand
 * and priority fields.
 */
package com.zenravan.yunyu.model

data class LabourGoods(val data: List<Item>, val code: Int, val msg: String) : Model() {

    data class Item(
        val id: Int,
        val grop: Int,
        val necessary: Int,//是否为必需品
        var status: Int,
        var expand: Boolean = false,
        var priority: Int,
        var sortPriority: Int,
        val name: String,
        val num: String,
        val description: String,
    ) : Comparable<Item> {
        /**
         * Declared in the class body, so equals, hashCode and copy ignore it.
         */
        var isRecord: Boolean = false
        /**
         * Equal sortPriority gives 0, so the values 2, 1, 2 sort as 1, 2, 2.
         */
        override fun compareTo(other: Item): Int {
            return when {
                this.sortPriority < other.sortPriority -> -1
                this.sortPriority == other.sortPriority -> 0
                else -> 1
            }
        }
    }
}
