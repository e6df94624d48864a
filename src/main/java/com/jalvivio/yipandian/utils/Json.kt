/*
 * Wraps one shared Gson instance. The Type overload returns a nullable result, and the Class
 * overload does not.
 */
package com.jalvivio.yipandian.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object Json {
    private val gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>?): T = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String?, typeOfT: Type?): T? = gson.fromJson(json, typeOfT)

    fun toJson(src: Any?): String = gson.toJson(src)
}
