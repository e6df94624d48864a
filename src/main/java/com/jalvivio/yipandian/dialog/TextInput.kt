/*
 * Extends Input with an input type and a later-assigned EditText.
 */
package com.jalvivio.yipandian.dialog

import android.widget.EditText

class TextInput(key: String, value: String, enable: Boolean, require: Boolean, val inputType: Int) :
    Input(key, value, enable, require) {
    lateinit var editText: EditText
}
