/*
 * Gives this screen the collect graph's global scanner action by delegating to
 * NavigationCollectDirections.
 */
package com.jalvivio.yipandian.view.collect

import androidx.navigation.NavDirections

class CollectDataFormatFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        com.jalvivio.yipandian.NavigationCollectDirections.actionGlobalScannerFragment()
  }
}
