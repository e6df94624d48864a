/*
 * Builds the NavDirections for the navigation actions leaving the product query screen. Each local
 * action is an ActionOnlyNavDirections, which carries only an action id and no arguments. The
 * class cannot be instantiated, so callers use the companion functions directly.
 */
package com.jalvivio.yipandian.view.product

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationProductDirections
import com.jalvivio.yipandian.R

class ProductQueryFragmentDirections private constructor() {
    companion object {
        /**
         * The scanner action is defined at graph level, so this delegates to
         * NavigationProductDirections and builds no direction itself.
         */
        fun actionGlobalScannerFragment(): NavDirections {
            return NavigationProductDirections.actionGlobalScannerFragment()
        }

        fun actionProductQueryFragmentToProductFieldFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_productQueryFragment_to_productFieldFragment)
        }

        fun actionProductQueryFragmentToProductFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_productQueryFragment_to_productFragment)
        }

        fun actionProductQueryFragmentToProductSettingsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_productQueryFragment_to_productSettingsFragment)
        }
    }
}
