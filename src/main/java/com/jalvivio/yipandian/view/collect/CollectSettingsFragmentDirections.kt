/*
 * Gives this screen the global scanner action by delegating to NavigationCollectDirections.
 */
package com.jalvivio.yipandian.view.collect

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCollectDirections

class CollectSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationCollectDirections.actionGlobalScannerFragment()
    }
}
