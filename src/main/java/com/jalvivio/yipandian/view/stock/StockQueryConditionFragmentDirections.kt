/*
 * Exposes the stock graph's global scanner action for the condition screen, delegating to
 * NavigationStockDirections.
 */
package com.jalvivio.yipandian.view.stock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationStockDirections

class StockQueryConditionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationStockDirections.actionGlobalScannerFragment()
  }
}
