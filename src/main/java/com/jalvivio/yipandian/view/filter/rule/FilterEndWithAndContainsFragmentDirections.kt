/*
 * Offers this screen a single action that forwards to NavigationFilterDirections' shared global
 * scanner action.
 */
package com.jalvivio.yipandian.view.filter.rule

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections

/**
 * It cannot be instantiated, so callers use only the companion function.
 */
class FilterEndWithAndContainsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationFilterDirections.actionGlobalScannerFragment()
    }
}
