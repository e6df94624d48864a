/*
 * Exposes the single action available from the data format screen, the global scanner jump, by
 * delegating to the inventory graph's directions.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections

class InventoryDataFormatFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationInventoryDirections.actionGlobalScannerFragment()
  }
}
