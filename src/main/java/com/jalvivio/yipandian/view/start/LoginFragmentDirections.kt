/*
 * Wraps the global action into the core navigation graph in a holder that cannot be instantiated.
 */
package com.jalvivio.yipandian.view.start

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationStartDirections

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionGlobalNavigationCore(): NavDirections = NavigationStartDirections.actionGlobalNavigationCore()
    }
}
