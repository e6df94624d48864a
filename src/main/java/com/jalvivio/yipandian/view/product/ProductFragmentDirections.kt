/*
 * Navigation actions for the product screen. One is the product graph's shared scanner action; the
 * other goes to the product data-format screen by a fixed resource ID with no arguments.
 */
package com.jalvivio.yipandian.view.product

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationProductDirections
import com.jalvivio.yipandian.R

class ProductFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationProductDirections.actionGlobalScannerFragment()

        fun actionProductFragmentToProductDataFormatFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_productFragment_to_productDataFormatFragment)
    }
}
