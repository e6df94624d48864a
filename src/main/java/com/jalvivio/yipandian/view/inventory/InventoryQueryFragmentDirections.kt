/*
 * Holds the navigation actions that leave the inventory query screen. The global scanner action is
 * forwarded from the inventory graph, and two local actions open the query-condition and
 * data-format screens.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections
import com.jalvivio.yipandian.R

class InventoryQueryFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections = NavigationInventoryDirections.actionGlobalScannerFragment()

    /**
     * Action-only directions carry no arguments, only the id of the navigation action.
     */
    fun actionInventoryQueryFragmentToInventoryQueryConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventoryQueryFragment_to_inventoryQueryConditionFragment)

    fun actionInventoryQueryFragmentToInventoryDataFormatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventoryQueryFragment_to_inventoryDataFormatFragment)
  }
}
