/*
 * Exposes only the global scanner action for the settings screen, delegating to
 * NavigationFilterDirections.
 */
package com.jalvivio.yipandian.view.filter

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections

class FilterSettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationFilterDirections.actionGlobalScannerFragment()
  }
}
