/*
 * Boolean variant of Input that also keeps a switch widget, set after construction.
 */
package com.jalvivio.yipandian.dialog

import androidx.appcompat.widget.SwitchCompat

class BooleanInput(key: String, value: Boolean, enable: Boolean = true, require: Boolean) :
    Input(key, value, enable, require) {
    lateinit var checkBox: SwitchCompat
}
