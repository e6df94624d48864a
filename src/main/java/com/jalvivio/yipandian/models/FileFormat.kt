/*
 * Stores an output format as an integer code, and Gson reads and writes it as that bare number
 * through the nested Serializer, which the JsonAdapter annotation attaches to the type.
 */
package com.jalvivio.yipandian.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(FileFormat.Serializer::class)
enum class FileFormat(var value: Int) {

    Table(0),
    Text(1);

    class Serializer: JsonSerializer<FileFormat>, JsonDeserializer<FileFormat> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): FileFormat? {
            // A missing element gives null; 1 maps back to Text, while an unmatched number such as
            // 5 also gives null.
            return getFileFormat(json?.asInt)
        }

        override fun serialize(
            src: FileFormat?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            // Text is written as 1; with no context, no element is produced.
            return context?.serialize(src?.value)
        }
    }

    companion object {

        fun getFileFormat(value: Int?): FileFormat? {
            if (value == null) {
                return null
            }
            return values().firstOrNull { it.value == value }
        }
    }
}
