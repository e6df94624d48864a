/*
 * Supplies the NavDirections used by the destock query screen, through a companion object only,
 * since the constructor is private. The scanner action comes from NavigationDestockDirections, and
 * the other two wrap fixed action ids with no arguments.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections
import com.jalvivio.yipandian.R

class DestockQueryFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections =
            NavigationDestockDirections.actionGlobalScannerFragment()

        fun actionDestockQueryFragmentToDestockQueryConditionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destockQueryFragment_to_destockQueryConditionFragment)

        fun actionDestockQueryFragmentToDestockDataFormatFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_destockQueryFragment_to_destockDataFormatFragment)
    }
}
