/*
 * Delegates to NavigationRestockDirections for the global scanner action; the private constructor
 * leaves only the companion function usable.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections

class RestockDataFormatFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationRestockDirections.actionGlobalScannerFragment()
    }
}
