/*
 * Holds one required Boolean navigation argument, isAdd, and converts it to and from a Bundle
 * under the key "isAdd".
 */
package com.jalvivio.yipandian.view.filter.rule

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterEqualFragmentArgs(
    val isAdd: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isAdd", this.isAdd)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterEqualFragmentArgs {
            bundle.setClassLoader(FilterEqualFragmentArgs::class.java.classLoader)
            val __isAdd : Boolean
            // This is checked first because getBoolean yields false for a missing key, so an
            // absent argument would pass as isAdd = false; here it throws instead.
            if (bundle.containsKey("isAdd")) {
                __isAdd = bundle.getBoolean("isAdd")
            } else {
                throw IllegalArgumentException("Required argument \"isAdd\" is missing and does not have an android:defaultValue")
            }
            return FilterEqualFragmentArgs(__isAdd)
        }
    }
}
