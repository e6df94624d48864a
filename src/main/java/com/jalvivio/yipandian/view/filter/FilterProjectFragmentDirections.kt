/*
 * Typed navigation targets from the project list. One target is the config screen, carrying the
 * isAdd flag in a Bundle; the other is the global scanner action, taken from
 * NavigationFilterDirections.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections
import com.jalvivio.yipandian.R

class FilterProjectFragmentDirections private constructor() {
  public data class ActionFilterProjectFragmentToFilterProjectConfigFragment(
    public val isAdd: Boolean
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_filterProjectFragment_to_filterProjectConfigFragment

    /**
     * Builds a new Bundle on each call.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "isAdd" is the argument name under which the destination receives the flag.
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  public companion object {
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationFilterDirections.actionGlobalScannerFragment()

    public fun actionFilterProjectFragmentToFilterProjectConfigFragment(isAdd: Boolean):
        NavDirections = ActionFilterProjectFragmentToFilterProjectConfigFragment(isAdd)
  }
}
