/*
 * Carries one required store name between navigation destinations by writing it into a Bundle
 * under the key "store" and reading it back with strict checks.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import androidx.navigation.NavArgs

data class InventorySettingsFragmentArgs(
    val store: String
): NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("store", this.store)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InventorySettingsFragmentArgs {
            // Points the bundle at this class's class loader before any value is read from it.
            bundle.classLoader = InventorySettingsFragmentArgs::class.java.classLoader
            val __store : String?
            if (bundle.containsKey("store")) {
                __store = bundle.getString("store")
                // Two cases fail with IllegalArgumentException: a present key holding null, and a
                // missing key. A returned object therefore always has a non-null store.
                if (__store == null) {
                    throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            return InventorySettingsFragmentArgs(__store)
        }
    }
}
