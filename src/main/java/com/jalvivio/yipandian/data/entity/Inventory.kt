/*
 * Room entity for the inventory table, holding a count for a barcode in a store and indexed on
 * that pair. It reports id as uuid, the first 19 characters of time, and pairs from a converter
 * assigned elsewhere.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "inventory",
    indices = [Index(value = ["store", "barcode"])]
)
data class Inventory(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "store")
    val store: String,

    @ColumnInfo(name = "barcode")
    val barcode: String,

    @ColumnInfo(name = "count")
    val count: Int,

    @ColumnInfo(name = "time")
    val time: String

) : IRecord {

    override fun requireUuid(): Long {
        return id
    }

    override fun requireTimeSec(): String {
        // A time shorter than 19 characters makes substring throw StringIndexOutOfBoundsException.
        return time.substring(0, 19)
    }

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    @Ignore
    var product: Product? = null

    @Ignore
    var sum: Int = 0

    companion object {
        lateinit var toPairsAction: (Inventory) -> List<Pair<String, String>>
    }

}
