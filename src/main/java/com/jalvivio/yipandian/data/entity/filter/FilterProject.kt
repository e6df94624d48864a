/*
 * Room entity for a filter project row with a generated id, an editable name and two counters, and
 * its string form is just the name.
 */
package com.jalvivio.yipandian.data.entity.filter

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "filter_project")
data class FilterProject(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    var name: String,
    @ColumnInfo(name = "yes_count")
    var yesCount: Long,
    @ColumnInfo(name = "no_count")
    var noCount: Long
) {
    override fun toString(): String = name
}
