/*
 * Builds the navigation actions that leave the restock query screen. Two action-only directions
 * lead to the data format and query condition screens. The global scanner action is handed to the
 * restock graph's directions, and the private constructor leaves only the companion functions
 * usable.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections
import com.jalvivio.yipandian.R

class RestockQueryFragmentDirections private constructor() {
  companion object {
    fun actionRestockQueryFragmentToRestockDataFormatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restockQueryFragment_to_restockDataFormatFragment)

    fun actionRestockQueryFragmentToRestockQueryConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restockQueryFragment_to_restockQueryConditionFragment)

    fun actionGlobalScannerFragment(): NavDirections =
        NavigationRestockDirections.actionGlobalScannerFragment()
  }
}
