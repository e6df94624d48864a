/*
 * Supplies navigation actions for the collect store screen. One opens the store data format screen
 * by action id, and the other reuses the shared global scanner action.
 */
package com.jalvivio.yipandian.view.collect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationCollectDirections
import com.jalvivio.yipandian.R

class CollectStoreFragmentDirections private constructor() {
    companion object {
        fun actionCollectStoreFragmentToStoreDataFormatFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_collectStoreFragment_to_storeDataFormatFragment)
        fun actionGlobalScannerFragment(): NavDirections = NavigationCollectDirections.actionGlobalScannerFragment()
    }
}
