/*
 * Room entity holding a barcode and a JSON object of string values, indexed on barcode. The JSON
 * is parsed again on each call into a map or pairs, and requirePairs builds its pairs from that
 * map instead of a converter.
 */
package com.jalvivio.yipandian.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.jalvivio.yipandian.utils.ExtensionClass.toPairs
import com.jalvivio.yipandian.utils.Json
import com.google.gson.reflect.TypeToken

@Entity(
    tableName = "product",
    indices = [Index(value = ["barcode"])]
)
data class Product(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "barcode")
    val barcode: String,

    @ColumnInfo(name = "json")
    val json: String

) : IRecord {

    override fun requireUuid(): Long {
        return id
    }

    override fun requireTimeSec(): String {
        return ""
    }

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairs()
    }

    private fun toPairs(): List<Pair<String, String>> {
        return toMap().toPairs()
    }

    fun toMap(): Map<String, String> {
        // If the parser returns null, the result is an empty map, so callers never receive null.
        val map: Map<String, String>? = Json.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        return map ?: emptyMap()
    }

    fun toMutableMap(): MutableMap<String, String> {
        val map: MutableMap<String, String>? = Json.fromJson(json, object : TypeToken<MutableMap<String, String>>() {}.type)
        return map ?: mutableMapOf()
    }

    /**
     * This works on a new parsed map, so removing keys never changes json; for example, trimming
     * "a" from {"a":"1","b":"2"} leaves only b's pair.
     */
    fun toPairs(vararg trimKeys: String): List<Pair<String, String>> {
        val map = toMutableMap()
        trimKeys.forEach { map.remove(it) }
        return map.toPairs()
    }

}
