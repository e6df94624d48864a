/*
 * Maps integer result codes to enum constants and makes Gson write and read them as bare numbers.
 * The nested Serializer, attached by the JsonAdapter annotation, writes each constant's value and
 * turns numbers back into constants through getReturnCode's linear scan.
 */
package com.jalvivio.yipandian.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

@JsonAdapter(ReturnCode.Serializer::class)
enum class ReturnCode(var value: Int){
    OK(0),
    Fail(1),
    WrongArgument(2),
    OperationsFrequent(3),
    Expired(4);

    companion object {
        /**
         * Yields null for a null argument or an unmatched number: 3 gives OperationsFrequent, 7
         * gives null.
         */
        fun getReturnCode(value: Int?):ReturnCode? {
            if(value != null){
                for (code in ReturnCode.values()){
                    if(code.value == value){
                        return code
                    }
                }
            }
            return null
        }
    }

    class Serializer:JsonSerializer<ReturnCode>,JsonDeserializer<ReturnCode>{
        override fun serialize(src: ReturnCode?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return context?.serialize(src?.value)
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ReturnCode? {
            return getReturnCode(json?.asInt)
        }

    }

}
