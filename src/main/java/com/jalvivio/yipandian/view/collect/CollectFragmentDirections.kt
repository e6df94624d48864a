/*
 * Navigation actions out of the collect screen. Three actions stay inside this graph, going to the
 * store, query and settings screens. The scanner action delegates to the graph-wide directions.
 * Only the settings action carries an argument.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalvivio.yipandian.R

class CollectFragmentDirections private constructor() {
  data class
      ActionCollectFragmentToCollectSettingsFragment(
      public final val store: String
  ) : NavDirections {
    override fun getActionId() = R.id.action_collectFragment_to_collectSettingsFragment

    // Builds a new Bundle on each call and puts store under the literal key "store".
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("store", this.store)
      return result
    }
  }

  companion object {
    fun actionCollectFragmentToCollectStoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_collectFragment_to_collectStoreFragment)

    fun actionCollectFragmentToCollectQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_collectFragment_to_collectQueryFragment)

    /**
     * Because the returned value is a data class, two calls with equal store strings give equal
     * directions.
     */
    fun actionCollectFragmentToCollectSettingsFragment(store: String): NavDirections =
        ActionCollectFragmentToCollectSettingsFragment(store)

    fun actionGlobalScannerFragment(): NavDirections =
        com.jalvivio.yipandian.NavigationCollectDirections.actionGlobalScannerFragment()
  }
}
