/*
 * Declares the two operations each filter rule provides: matching a barcode and changing its
 * parent id.
 */
package com.jalvivio.yipandian.data.entity.filter

interface IRule {

    fun check(barcode: String): Boolean
    fun updatePid(pid: Long)

}
