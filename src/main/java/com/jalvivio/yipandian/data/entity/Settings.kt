/*
 * Room entity that keeps one JSON text value per unique key in the settings table.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class Settings(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "json")
    val json: String
) {
    /**
     * Prints both columns in full, including the whole JSON text.
     */
    override fun toString(): String = buildString {
        append("Settings(key=").append(key)
        append(", json=").append(json)
        append(')')
    }
}
