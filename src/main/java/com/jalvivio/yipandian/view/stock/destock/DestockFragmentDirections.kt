/*
 * Builds the navigation directions used from the destock screen. The store, query and scanner
 * actions carry only an action id, and the scanner action is handed off to
 * NavigationDestockDirections. The settings action carries a store string as its one argument.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections
import com.jalvivio.yipandian.R

class DestockFragmentDirections private constructor() {
  data class ActionDestockFragmentToDestockSettingsFragment(
    public val store: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_destockFragment_to_destockSettingsFragment

    /**
     * Each call builds a new Bundle and puts the store under the key "store".
     */
    public override fun getArguments(): Bundle {
      val __result = Bundle()
      __result.putString("store", this.store)
      return __result
    }
  }

  public companion object {
    public fun actionDestockFragmentToDestockStoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_destockFragment_to_destockStoreFragment)

    public fun actionDestockFragmentToDestockQueryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_destockFragment_to_destockQueryFragment)

    public fun actionDestockFragmentToDestockSettingsFragment(store: String): NavDirections =
        ActionDestockFragmentToDestockSettingsFragment(store)

    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationDestockDirections.actionGlobalScannerFragment()
  }
}
