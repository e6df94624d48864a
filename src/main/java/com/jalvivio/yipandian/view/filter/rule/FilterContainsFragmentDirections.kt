/*
 * Gives this screen one action by returning NavigationFilterDirections' global scanner action
 * unchanged.
 */
package com.jalvivio.yipandian.view.filter.rule

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections

/**
 * The private constructor leaves the companion call as the only way in.
 */
class FilterContainsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationFilterDirections.actionGlobalScannerFragment()
    }
}
