/*
 * Builds the start graph's global action into the core navigation graph as a direction with no
 * arguments, only the action id.
 */
package com.jalvivio.yipandian

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavigationStartDirections private constructor() {
    companion object {
        fun actionGlobalNavigationCore(): NavDirections = ActionOnlyNavDirections(
            R.id.action_global_navigation_core
        )
    }
}
