/*
 * Room entity for a rule that accepts a barcode containing a given text, linked to its filter
 * project through pid.
 */
package com.jalvivio.yipandian.data.entity.filter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.jalvivio.yipandian.data.entity.IRecord

@Entity(tableName = "filter_rule_contains")
data class FilterRuleContains(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "pid")
    var pid: Long,
    @ColumnInfo(name = "value")
    var value: String
): IRule, IRecord {
    override fun requireUuid(): Long = id
    override fun requireTimeSec(): String = ""
    override fun requirePairs(): List<Pair<String, String>> = listOf("" to value)

    override fun toString(): String = value

    /**
     * This is a case-sensitive substring test, so value "12" matches "0123" but not "0132".
     */
    override fun check(barcode: String): Boolean = barcode.contains(value)
    /**
     * pid is mutable so FilterProjectWithRules.updatePid can relink this rule in place.
     */
    override fun updatePid(pid: Long) {
        this.pid = pid
    }
}
