/*
 * Builds the navigation directions that leave the filter project config screen, one per
 * filter-editing screen, each carrying a single "isAdd" flag. Each nested data class pairs a fixed
 * action id from R with a fresh Bundle holding that flag. The companion object's factory methods
 * construct these classes and return them typed as NavDirections, ready to pass to a navigation
 * controller. The global scanner action is not defined here but forwarded to
 * NavigationFilterDirections.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationFilterDirections
import com.jalvivio.yipandian.R

/**
 * The private constructor means this class is never instantiated; only its nested types and
 * companion object are used.
 */
class FilterProjectConfigFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with the same isAdd value compare equal and share a hash
   * code.
   */
  data class ActionFilterProjectConfigFragmentToFilterContainsFragment(
    val isAdd: Boolean
  ) : NavDirections {
    /**
     * The Navigation library rejects an action id that the current destination does not define, so
     * this direction is only usable from the filter project config screen.
     */
    override fun getActionId(): Int = R.id.action_filterProjectConfigFragment_to_filterContainsFragment

    /**
     * A new Bundle is built on every call, so changing the returned Bundle does not alter this
     * object or later calls.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      // The receiving screen can only read the flag back under this exact "isAdd" key.
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  /**
   * Same shape as the class above; only the action id differs, and the same holds for every nested
   * class below.
   */
  data class ActionFilterProjectConfigFragmentToFilterEndWithAndContainsFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_filterProjectConfigFragment_to_filterEndWithAndContainsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  data class ActionFilterProjectConfigFragmentToFilterEndWithFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_filterProjectConfigFragment_to_filterEndWithFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  data class ActionFilterProjectConfigFragmentToFilterEqualFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_filterProjectConfigFragment_to_filterEqualFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  data class ActionFilterProjectConfigFragmentToFilterStartWithAndContainsFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_filterProjectConfigFragment_to_filterStartWithAndContainsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  /**
   * The argument Bundle is identical to that of its siblings, so isAdd alone cannot tell the
   * destinations apart; only the action id selects the screen.
   */
  data class ActionFilterProjectConfigFragmentToFilterStartWithAndEndWithAndContainsFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_filterProjectConfigFragment_to_filterStartWithAndEndWithAndContainsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  data class ActionFilterProjectConfigFragmentToFilterStartWithAndEndWithFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_filterProjectConfigFragment_to_filterStartWithAndEndWithFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  data class ActionFilterProjectConfigFragmentToFilterStartWithFragment(
    val isAdd: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_filterProjectConfigFragment_to_filterStartWithFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAdd", this.isAdd)
      return result
    }
  }

  /**
   * Callers should build directions through these factories instead of the nested constructors.
   */
  companion object {
    /**
     * Takes no arguments and returns whatever NavigationFilterDirections builds for the global
     * scanner action.
     */
    public fun actionGlobalScannerFragment(): NavDirections =
        NavigationFilterDirections.actionGlobalScannerFragment()

    /**
     * Returns the declared type NavDirections, so callers see only the action id and arguments,
     * not the concrete class or its isAdd property.
     */
    public fun actionFilterProjectConfigFragmentToFilterContainsFragment(
      isAdd: Boolean
    ): NavDirections = ActionFilterProjectConfigFragmentToFilterContainsFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterEndWithAndContainsFragment(
      isAdd: Boolean
    ): NavDirections = ActionFilterProjectConfigFragmentToFilterEndWithAndContainsFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterEndWithFragment(isAdd: Boolean):
        NavDirections = ActionFilterProjectConfigFragmentToFilterEndWithFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterEqualFragment(isAdd: Boolean):
        NavDirections = ActionFilterProjectConfigFragmentToFilterEqualFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterStartWithAndContainsFragment(
      isAdd: Boolean
    ): NavDirections =
        ActionFilterProjectConfigFragmentToFilterStartWithAndContainsFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterStartWithAndEndWithAndContainsFragment(
      isAdd: Boolean
    ): NavDirections =
        ActionFilterProjectConfigFragmentToFilterStartWithAndEndWithAndContainsFragment(isAdd)

    public fun actionFilterProjectConfigFragmentToFilterStartWithAndEndWithFragment(
      isAdd: Boolean
    ): NavDirections = ActionFilterProjectConfigFragmentToFilterStartWithAndEndWithFragment(isAdd)

    /**
     * Like every factory here, this one just wraps isAdd in its matching class and does no
     * validation.
     */
    public fun actionFilterProjectConfigFragmentToFilterStartWithFragment(isAdd: Boolean):
        NavDirections = ActionFilterProjectConfigFragmentToFilterStartWithFragment(isAdd)
  }
}
