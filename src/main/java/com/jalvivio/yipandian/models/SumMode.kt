/*
 * Lists three summing modes, each with an integer code and a string resource for its label. As an
 * IRecord, a mode uses its code as the uuid and an empty time, and it gets its pairs from
 * toPairsAction. Gson reads and writes a mode as its integer code through the nested Serializer.
 */
package com.jalvivio.yipandian.models

import androidx.annotation.StringRes
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.IRecord
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(SumMode.Serializer::class)
enum class SumMode(val value: Int, @StringRes val display: Int) : IRecord {
    SumByStoreBarcodeTime(0, R.string.sum_by_store_barcode_time),
    SumByStoreBarcode(1, R.string.sum_by_store_barcode),
    SumByBarcode(2, R.string.sum_by_barcode);

    override fun requireUuid(): Long {
        return value.toLong()
    }

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    override fun requireTimeSec(): String {
        return ""
    }

    companion object {
        /**
         * Returns null for a null code or one with no match; for example, 5 gives null.
         */
        fun getSumMode(value: Int?): SumMode? {
            value?.let {
                values().forEach {
                    if (it.value == value)
                        return it
                }
            }
            return null
        }

        /**
         * Must be assigned before any requirePairs call, because reading an unset lateinit
         * property throws.
         */
        lateinit var toPairsAction: (SumMode) -> List<Pair<String, String>>
    }

    class Serializer : JsonSerializer<SumMode>, JsonDeserializer<SumMode> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SumMode? {
            // A code that matches no mode deserializes to null.
            return getSumMode(json?.asInt)
        }

        override fun serialize(
            src: SumMode?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return context?.serialize(src?.value)
        }
    }
}
