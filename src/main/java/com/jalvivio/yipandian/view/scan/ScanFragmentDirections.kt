/*
 * Exposes the global scanner navigation action through a holder that cannot be instantiated and
 * that delegates to NavigationCoreDirections.
 */
package com.jalvivio.yipandian.view.scan

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCoreDirections

class ScanFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections =
            NavigationCoreDirections.actionGlobalScannerFragment()
    }
}
