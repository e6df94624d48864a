/*
 * Exposes one action for this screen by delegating to NavigationFilterDirections' global scanner
 * action.
 */
package com.jalvivio.yipandian.view.filter.rule

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections

class FilterEndWithFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationFilterDirections.actionGlobalScannerFragment()
    }
}
