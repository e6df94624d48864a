/*
 * Offers the product graph's shared scanner action from this screen by delegating to
 * NavigationProductDirections.
 */
package com.jalvivio.yipandian.view.product

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationProductDirections

class ProductFieldDataFormatFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationProductDirections.actionGlobalScannerFragment()
    }
}
