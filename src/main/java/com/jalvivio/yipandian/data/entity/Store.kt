/*
 * Room entity for a named store whose id is generated on insert and whose name is kept unique by
 * the index.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "store",
    indices = [Index("name", unique = true)]
)
/**
 * This is a plain class rather than a data class, so two Store objects are equal only if they are
 * the same instance.
 */
class Store(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String
) : IRecord {
    override fun requireUuid(): Long = id
    override fun requireTimeSec(): String = ""
    override fun requirePairs(): List<Pair<String, String>> = listOf("" to name)
}
