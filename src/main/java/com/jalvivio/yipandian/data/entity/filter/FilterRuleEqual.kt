/*
 * Stores an equality filter rule as a Room row and matches a barcode only when it equals the saved
 * value, while also exposing its id, value and parent id through the record interface.
 */
package com.jalvivio.yipandian.data.entity.filter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.jalvivio.yipandian.data.entity.IRecord

@Entity(
    tableName = "filter_rule_equal"
)
data class FilterRuleEqual(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "pid")
    var pid: Long,
    @ColumnInfo(name = "value") var value: String
) : IRule, IRecord {

    override fun check(barcode: String): Boolean {
        // Plain string equality, so letter case and any surrounding spaces must match too.
        return barcode == value
    }

    override fun requireUuid(): Long = id

    override fun requirePairs(): List<Pair<String, String>> {
        return listOf(Pair("", value))
    }

    override fun requireTimeSec(): String {
        return ""
    }

    override fun updatePid(pid: Long) {
        this.pid = pid
    }

    override fun toString(): String {
        return value
    }
}
