/*
 * Builds the navigation directions for actions leaving the collect query screen. The constructor
 * is private, so callers use only the companion functions. Each one returns an action-only
 * NavDirections that carries no arguments.
 */
package com.jalvivio.yipandian.view.collect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCollectDirections
import com.jalvivio.yipandian.R

class CollectQueryFragmentDirections private constructor() {
  companion object {
    fun actionCollectQueryFragmentToCollectDataFormatFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_collectQueryFragment_to_collectDataFormatFragment)

    fun actionCollectQueryFragmentToCollectQueryConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_collectQueryFragment_to_collectQueryConditionFragment)

    /**
     * Delegates to NavigationCollectDirections, so the global scanner action is the same one
     * defined for that navigation graph.
     */
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationCollectDirections.actionGlobalScannerFragment()
  }
}
