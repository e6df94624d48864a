/*
 * Builds the global action to the scanner screen as a direction with no arguments, carrying only
 * the action id.
 */
package com.jalvivio.yipandian

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationCoreDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_global_scannerFragment
        )
    }
}
