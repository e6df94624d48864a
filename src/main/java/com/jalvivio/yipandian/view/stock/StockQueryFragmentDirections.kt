/*
 * Builds the navigation actions out of the stock query screen: the global scanner action delegated
 * to NavigationStockDirections, and two actions to the data-format and condition screens.
 */
package com.jalvivio.yipandian.view.stock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationStockDirections
import com.jalvivio.yipandian.R

class StockQueryFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationStockDirections.actionGlobalScannerFragment()

    /**
     * ActionOnlyNavDirections carries only the action id, so the data-format and condition
     * destinations receive no arguments.
     */
    fun actionStockQueryFragmentToStockDataFormatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_stockQueryFragment_to_stockDataFormatFragment)

    fun actionStockQueryFragmentToStockQueryConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_stockQueryFragment_to_stockQueryConditionFragment)
  }
}
