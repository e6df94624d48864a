/*
 * Wraps the isAdd boolean for this screen's navigation arguments, saving it to a Bundle and
 * restoring it from one by key.
 */
package com.jalvivio.yipandian.view.filter.rule

import android.os.Bundle
import androidx.navigation.NavArgs

data class FilterEndWithFragmentArgs(
    val isAdd: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key written here is the one fromBundle requires.
        result.putBoolean("isAdd", this.isAdd)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterEndWithFragmentArgs {
            bundle.classLoader = FilterEndWithFragmentArgs::class.java.classLoader
            // A missing isAdd entry throws, because the argument is mandatory and has no default
            // value.
            if (!bundle.containsKey("isAdd")) {
                throw IllegalArgumentException("Required argument \"isAdd\" is missing and does not have an android:defaultValue")
            } else {
                val isAdd: Boolean = bundle.getBoolean("isAdd")
                return FilterEndWithFragmentArgs(isAdd)
            }
        }
    }
}
