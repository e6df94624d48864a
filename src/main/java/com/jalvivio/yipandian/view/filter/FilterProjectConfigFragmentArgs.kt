/*
 * Carries the single required isAdd flag to the fragment. toBundle stores it under the key
 * "isAdd", and fromBundle reads it back from that key, throwing when the key is absent instead of
 * using a default.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterProjectConfigFragmentArgs(
    val isAdd: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isAdd", this.isAdd)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterProjectConfigFragmentArgs {
            bundle.setClassLoader(FilterProjectConfigFragmentArgs::class.java.classLoader)
            val __isAdd : Boolean
            // The key check matters because getBoolean returns false for a missing key, which
            // would quietly open the screen in edit mode.
            if (bundle.containsKey("isAdd")) {
                __isAdd = bundle.getBoolean("isAdd")
            } else {
                throw IllegalArgumentException("Required argument \"isAdd\" is missing and does not have an android:defaultValue")
            }
            return FilterProjectConfigFragmentArgs(__isAdd)
        }
    }
}
