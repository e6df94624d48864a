/*
 * Offers the inventory graph's shared scanner action from this screen by delegating to
 * NavigationInventoryDirections.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections

class InventorySettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationInventoryDirections.actionGlobalScannerFragment()
    }
}
