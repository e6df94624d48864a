/*
 * Provides the only direction available from the destock query condition screen, the global
 * scanner action, taken from NavigationDestockDirections.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections

class DestockQueryConditionFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationDestockDirections.actionGlobalScannerFragment()
  }
}
