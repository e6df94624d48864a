/*
 * Supplies the navigation actions that leave the start screen. The class has a private
 * constructor, so callers use only the companion factories. These return the global core-graph
 * action, a plain action-id direction for login, or a data class carrying markdown arguments.
 */
package com.jalvivio.yipandian.view.start

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationStartDirections
import com.jalvivio.yipandian.R

class StartFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same file name and flag compare equal.
   */
  public data class ActionStartFragmentToMarkDownFragment(
    public val fileName: String,
    public val isHandleStatusBar: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_startFragment_to_markDownFragment

    public override fun getArguments(): Bundle {
        // A new Bundle is built on every call, keyed by the property names.
        val result = Bundle()
        result.putString("fileName", this.fileName)
        result.putBoolean("isHandleStatusBar", this.isHandleStatusBar)
        return result
      }
  }

  public companion object {
    /**
     * Reuses the global action defined for the start graph rather than a fragment-local one.
     */
    public fun actionGlobalNavigationCore(): NavDirections =
        NavigationStartDirections.actionGlobalNavigationCore()

    /**
     * Carries no arguments, only the action id.
     */
    public fun actionStartFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startFragment_to_loginFragment)

    public fun actionStartFragmentToMarkDownFragment(fileName: String, isHandleStatusBar: Boolean):
        NavDirections = ActionStartFragmentToMarkDownFragment(fileName, isHandleStatusBar)
  }
}
