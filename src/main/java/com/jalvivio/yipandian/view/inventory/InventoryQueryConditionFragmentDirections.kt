/*
 * Holds this screen's navigation actions; its one action forwards to the inventory graph's global
 * scanner action.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections

class InventoryQueryConditionFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections = NavigationInventoryDirections.actionGlobalScannerFragment()
  }
}
