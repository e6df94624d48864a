/*
 * Carries one boolean, isAdd, between navigation destinations by writing it into a Bundle and
 * reading it back under the same "isAdd" key.
 */
package com.jalvivio.yipandian.view.filter.rule

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterContainsFragmentArgs(
    val isAdd: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // This key must match the one fromBundle checks, or a round trip fails.
        result.putBoolean("isAdd", this.isAdd)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterContainsFragmentArgs {
            bundle.classLoader = FilterContainsFragmentArgs::class.java.classLoader
            // The key has no default value, so a Bundle without it throws here instead of quietly
            // yielding getBoolean's false.
            if (!bundle.containsKey("isAdd")) {
                throw IllegalArgumentException("Required argument \"isAdd\" is missing and does not have an android:defaultValue")
            } else {
                val isAdd: Boolean = bundle.getBoolean("isAdd")
                return FilterContainsFragmentArgs(isAdd)
            }
        }
    }
}
