/*
 * Has one action forwarding to NavigationFilterDirections.actionGlobalScannerFragment() and
 * returning its result; the constructor is private, so no instances exist.
 */
package com.jalvivio.yipandian.view.filter.rule

import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections

class FilterStartWithAndEndWithAndContainsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationFilterDirections.actionGlobalScannerFragment()
  }
}
