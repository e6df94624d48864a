/*
 * Exposes this screen's scanner navigation action by delegating to the global action on the
 * destock navigation graph's directions.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.navigation.NavDirections

import com.jalvivio.yipandian.NavigationDestockDirections

class DestockDataFormatFragmentDirections private constructor() {
    companion object {
        public fun actionGlobalScannerFragment(): NavDirections = NavigationDestockDirections.actionGlobalScannerFragment()
    }
}
