/*
 * Base type for an input with a key, a mutable value, an enabled flag and a required flag.
 */
package com.jalvivio.yipandian.dialog

abstract class Input(
    val key: String, var value: Any, var enable: Boolean, val require: Boolean
)
