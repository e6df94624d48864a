/*
 * Holds the isAdd flag passed to this screen's destination and converts it to and from a Bundle
 * stored under the key "isAdd".
 */
package com.jalvivio.yipandian.view.filter.rule

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterEndWithAndContainsFragmentArgs(
    val isAdd: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // fromBundle looks for this same key, so both sides must change together.
        result.putBoolean("isAdd", this.isAdd)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterEndWithAndContainsFragmentArgs {
            bundle.classLoader = FilterEndWithAndContainsFragmentArgs::class.java.classLoader
            // A Bundle without isAdd is rejected with IllegalArgumentException, because no
            // fallback value is defined for this argument.
            if (!bundle.containsKey("isAdd")) {
                throw IllegalArgumentException("Required argument \"isAdd\" is missing and does not have an android:defaultValue")
            } else {
                val isAdd: Boolean = bundle.getBoolean("isAdd")
                return FilterEndWithAndContainsFragmentArgs(isAdd)
            }
        }
    }
}
