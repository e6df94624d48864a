/*
 * Exposes the global scanner navigation action to this screen by delegating to the stock graph's
 * directions.
 */
package com.jalvivio.yipandian.view.stock

import androidx.navigation.NavDirections

import com.jalvivio.yipandian.NavigationStockDirections

class StockDataFormatFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationStockDirections.actionGlobalScannerFragment()
  }
}
