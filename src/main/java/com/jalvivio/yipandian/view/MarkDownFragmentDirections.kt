/*
 * Lets MarkDownFragment reach the global scanner action by delegating to NavigationCoreDirections.
 */
package com.jalvivio.yipandian.view

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCoreDirections

/**
 * The private constructor means only the companion function is used.
 */
class MarkDownFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationCoreDirections.actionGlobalScannerFragment()
  }
}
