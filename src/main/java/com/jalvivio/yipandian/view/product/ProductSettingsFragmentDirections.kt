/*
 * Gives this fragment the global scanner action by delegating to NavigationProductDirections; it
 * takes no arguments.
 */
package com.jalvivio.yipandian.view.product

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationProductDirections

class ProductSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections {
            return NavigationProductDirections.actionGlobalScannerFragment()
        }
    }
}
