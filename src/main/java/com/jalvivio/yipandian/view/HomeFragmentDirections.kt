/*
 * Provides the navigation actions that start from the home fragment, each as a NavDirections for a
 * NavController. Most factories wrap just an action id and carry no arguments. The markdown action
 * carries two values in a Bundle, and the scanner action reuses a global action from
 * NavigationCoreDirections.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCoreDirections
import com.jalvivio.yipandian.R

@Suppress("UNUSED", "ClassName")
public class HomeFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same fileName and isHandleStatusBar are equal.
   */
  public data class ActionHomeFragmentToMarkDownFragment(
    public val fileName: String,
    public val isHandleStatusBar: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_homeFragment_to_markDownFragment

    /**
     * Each call builds a new Bundle, and the receiving side must read the values back under these
     * same two keys.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("fileName", this.fileName)
        result.putBoolean("isHandleStatusBar", this.isHandleStatusBar)
        return result
      }

    /**
     * The string lists both argument values.
     */
    public override fun toString(): String =
        """ActionHomeFragmentToMarkDownFragment(fileName=$fileName, isHandleStatusBar=$isHandleStatusBar)"""
  }

  public companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument bundle.
     */
    public fun actionHomeFragmentToRestockFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_restockFragment)

    /**
     * Delegates to the shared global action instead of defining a home-specific one.
     */
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationCoreDirections.actionGlobalScannerFragment()

    public fun actionHomeFragmentToInventoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_inventoryFragment)

    public fun actionHomeFragmentToFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_filterFragment)

    public fun actionHomeFragmentToBackupFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_backupFragment)

    public fun actionHomeFragmentToStockFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_stockFragment)

    /**
     * The only factory that takes parameters, and both are passed on unchanged into the bundle.
     */
    public fun actionHomeFragmentToMarkDownFragment(fileName: String, isHandleStatusBar: Boolean):
        NavDirections = ActionHomeFragmentToMarkDownFragment(fileName, isHandleStatusBar)

    public fun actionHomeFragmentToQueryProductFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_queryProductFragment)

    public fun actionHomeFragmentToScanFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_scanFragment)

    public fun actionHomeFragmentToCollectFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_collectFragment)

    public fun actionHomeFragmentToDestockFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_destockFragment)

    public fun actionHomeFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutFragment)
  }
}
