/*
 * Holds how many units of a barcode one store has, and exposes them as an IRecord whose display
 * pairs come from a function set on the companion.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.Ignore

data class Stock(
    val store: String,
    val barcode: String,
    val count: Int
): IRecord {
    /**
     * These three fields are set after construction and are left out of equals, hashCode, copy and
     * toString, which use only store, barcode and count.
     */
    @Ignore
    var product: Product? = null

    @Ignore
    var id: Long = 0

    @Ignore
    var sum = 0

    override fun requireUuid(): Long = id
    override fun requireTimeSec(): String = ""
    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    override fun toString(): String = buildString {
        append("Stock(store=").append(store)
        append(", barcode=").append(barcode)
        append(", count=").append(count)
        append(')')
    }

    companion object {
        /**
         * Must be assigned before any requirePairs call, because reading it unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var toPairsAction: (Stock) -> List<Pair<String, String>>
    }
}
