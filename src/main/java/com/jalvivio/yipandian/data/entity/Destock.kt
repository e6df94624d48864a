/*
 * Room entity for the destock table, each row a count taken from a store for one barcode at a
 * time; StockDao subtracts these counts from restocks, and the index on store and barcode serves
 * its grouping and filtering.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "destock", indices = [Index(value = ["store", "barcode"])])
data class Destock(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long,
        @ColumnInfo(name = "store") val store: String,
        @ColumnInfo(name = "barcode") val barcode: String,
        @ColumnInfo(name = "count") val count: Int,
        @ColumnInfo(name = "time") val time: String,
) : IRecord {
    companion object {
        /**
         * Must be assigned before requirePairs is called, or the lateinit access throws.
         */
        lateinit var toPairsAction: (Destock) -> List<Pair<String, String>>
    }

    @Ignore
    var product: Product? = null

    /**
     * Like product, ignored by Room, so it is neither stored nor loaded and starts at 0.
     */
    @Ignore
    var sum = 0

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    // First 19 characters of the time string
    override fun requireTimeSec(): String {
        return time.substring(0, 19)
    }

    override fun requireUuid(): Long {
        return id
    }
}
