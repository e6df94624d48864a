/*
 * Carries the one required store name between navigation destinations: toBundle writes it under
 * the "store" key, and fromBundle reads it back.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import androidx.navigation.NavArgs

data class RestockSettingsFragmentArgs(
        val store: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("store", this.store)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RestockSettingsFragmentArgs {
            // Sets the bundle's class loader before any value is read, so stored values unpack
            // with this class's loader.
            bundle.classLoader = RestockSettingsFragmentArgs::class.java.classLoader
            val __store: String
            // An absent key and a null value both throw, each with its own message, because the
            // argument has no default.
            if (bundle.containsKey("store")) {
                __store = bundle.getString("store") ?: throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            return RestockSettingsFragmentArgs(__store)
        }
    }
}
