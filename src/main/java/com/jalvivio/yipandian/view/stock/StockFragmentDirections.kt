/*
 * Builds the stock screen's navigation actions. The settings and query actions carry only an
 * action id with no arguments. The scanner action comes from the stock graph's global directions.
 */
package com.jalvivio.yipandian.view.stock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalvivio.yipandian.NavigationStockDirections
import com.jalvivio.yipandian.R

class StockFragmentDirections private constructor() {
  companion object {
    fun actionStockFragmentToStockSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_stockFragment_to_stockSettingsFragment)

    fun actionStockFragmentToStockQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_stockFragment_to_stockQueryFragment)

    fun actionGlobalScannerFragment(): NavDirections =
        NavigationStockDirections.actionGlobalScannerFragment()
  }
}
