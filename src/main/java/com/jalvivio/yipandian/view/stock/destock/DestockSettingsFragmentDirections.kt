/*
 * Delegates to NavigationDestockDirections for the global scanner action; the private constructor
 * leaves only the companion function usable.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections

class DestockSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationDestockDirections.actionGlobalScannerFragment()
    }
}
