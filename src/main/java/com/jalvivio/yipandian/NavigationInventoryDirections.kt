/*
 * Gives the inventory graph its global scanner action by reusing the core graph's direction
 * builder.
 */
package com.jalvivio.yipandian

import androidx.navigation.NavDirections

class NavigationInventoryDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections =
            NavigationCoreDirections.actionGlobalScannerFragment()
    }
}
