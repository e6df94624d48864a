/*
 * Gives the query-condition screen a single outgoing route, delegating to the restock graph's
 * global scanner action exactly as RestockFragmentDirections does.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections

class RestockQueryConditionFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationRestockDirections.actionGlobalScannerFragment()
  }
}
