/*
 * Exposes only the global move to the scanner screen, handing off to the restock graph's shared
 * directions.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections

/**
 * 盘货程序设置界面的导航
 */
class RestockSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationRestockDirections.actionGlobalScannerFragment()
    }
}
