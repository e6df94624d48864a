/*
 * Holds the one required store argument for the collect settings screen. toBundle packs it under
 * the key "store", and fromBundle reads it back from that same key.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import androidx.navigation.NavArgs

data class CollectSettingsFragmentArgs(
        val store: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key must match the one fromBundle reads, or the argument is lost between screens.
        result.putString("store", this.store)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CollectSettingsFragmentArgs {
            bundle.setClassLoader(CollectSettingsFragmentArgs::class.java.getClassLoader())
            val __store : String
            // A missing key and a null value both throw IllegalArgumentException, so callers must
            // always pass a non-null store.
            if (bundle.containsKey("store")) {
                __store = bundle.getString("store")
                        ?: throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
            }
            return CollectSettingsFragmentArgs(__store)
        }
    }
}
