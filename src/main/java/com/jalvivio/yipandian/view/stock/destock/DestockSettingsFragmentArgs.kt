/*
 * Carries one required "store" string argument for a navigation destination and converts it to and
 * from a Bundle under the key "store". fromBundle throws IllegalArgumentException when the key is
 * absent or holds null, so any instance passed through toBundle reads back equal.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class DestockSettingsFragmentArgs(
        val store: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("store", this.store)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DestockSettingsFragmentArgs {
            // The bundle gets this class's class loader before any value is read from it.
            bundle.setClassLoader(DestockSettingsFragmentArgs::class.java.classLoader)
            val __store : String
            if (bundle.containsKey("store")) {
                __store = bundle.getString("store") ?: throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            return DestockSettingsFragmentArgs(__store)
        }
    }
}
