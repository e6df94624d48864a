/*
 * Shared read view of records: uuid, timeSec and pairs call their require method on every access.
 */
package com.jalvivio.yipandian.data.entity

// 对外提供的接口
interface IRecord {

    val uuid: Long get() = requireUuid();

    val timeSec: String get() = requireTimeSec();

    val pairs: List<Pair<String, String>> get() = requirePairs();

    fun requireUuid(): Long

    fun requireTimeSec(): String

    fun requirePairs(): List<Pair<String, String>>

}
