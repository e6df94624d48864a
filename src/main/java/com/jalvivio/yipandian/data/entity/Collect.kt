/*
 * Room entity for the collect table, each row holding a store, barcode and time, exposed through
 * IRecord.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "collect")
data class Collect constructor(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "store") val store: String,
        @ColumnInfo(name = "barcode") val barcode: String,
        @ColumnInfo(name = "time") val time: String
) : IRecord {
    companion object {
        /**
         * Must be assigned before any requirePairs call, or the lateinit access throws.
         */
        lateinit var toPairsAction: (Collect) -> List<Pair<String, String>>
    }

    /**
     * Not stored in the table; null until assigned.
     */
    @Ignore
    var product: Product? = null

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    // First 19 characters of the time string
    override fun requireTimeSec(): String {
        // Throws when time is shorter than 19 characters.
        return time.substring(0, 19)
    }

    override fun requireUuid(): Long {
        return id
    }
}
