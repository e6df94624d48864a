/*
 * Supplies the NavDirections a NavController follows when leaving the restock screen. Only the
 * settings route carries an argument: its data class copies the store string into a new Bundle.
 * The other routes are bare action ids or the graph's global scanner action.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections
import com.jalvivio.yipandian.R

class RestockFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationRestockDirections.actionGlobalScannerFragment()

    /**
     * The store string is passed through unchanged and ends up in the Bundle built by
     * getArguments.
     */
    public fun actionRestockFragmentToRestockSettingsFragment(store: String): NavDirections =
        ActionRestockFragmentToRestockSettingsFragment(store)

    public fun actionRestockFragmentToRestockQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restockFragment_to_restockQueryFragment)

    public fun actionRestockFragmentToRestockStoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_restockFragment_to_restockStoreFragment)
  }

  data class ActionRestockFragmentToRestockSettingsFragment(
    val store: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_restockFragment_to_restockSettingsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The "store" key has to match the argument name the settings destination reads back.
      result.putString("store", this.store)
      return result
    }
  }
}
