/*
 * Room entity for the field table, where label is unique; it reports id as its uuid and an empty
 * time, and gets its pairs from a converter set elsewhere.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 *  设计的字段结构属性集合
 */
@Entity(tableName = "field", indices = [Index(value = ["label"], unique = true)])
data class Field(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "label")
    val label: String,

    @ColumnInfo(name = "require")
    val require: Boolean
) : IRecord {

    override fun requireUuid(): Long {
        return id
    }

    override fun requireTimeSec(): String {
        return ""
    }

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    companion object {
        /**
         * This must be assigned before requirePairs runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var toPairsAction: (Field) -> List<Pair<String, String>>
    }
}
