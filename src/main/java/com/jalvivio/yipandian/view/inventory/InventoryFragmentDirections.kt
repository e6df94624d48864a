/*
 * Builds the navigation actions that leave the inventory screen: the scanner jump is delegated to
 * the inventory graph, two actions carry no arguments, and the settings action carries a store.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections
import com.jalvivio.yipandian.R

class InventoryFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same store compare equal.
   */
  data class ActionInventoryFragmentToInventorySettingsFragment(
    public val store: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_inventoryFragment_to_inventorySettingsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "store" must match the argument name the settings destination reads, or that
      // destination gets no value.
      result.putString("store", this.store)
      return result
    }
  }

  companion object {
    fun actionGlobalScannerFragment(): NavDirections =
        NavigationInventoryDirections.actionGlobalScannerFragment()

    fun actionInventoryFragmentToInventoryStoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventoryFragment_to_inventoryStoreFragment)

    fun actionInventoryFragmentToInventoryQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inventoryFragment_to_inventoryQueryFragment)

    public fun actionInventoryFragmentToInventorySettingsFragment(store: String): NavDirections =
        ActionInventoryFragmentToInventorySettingsFragment(store)
  }
}
