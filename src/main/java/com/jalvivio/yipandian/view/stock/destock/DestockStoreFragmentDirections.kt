/*
 * Supplies the navigation actions leaving the destock store screen: the shared global scanner
 * action and an argument-free action to the data-format screen.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationDestockDirections
import com.jalvivio.yipandian.R

class DestockStoreFragmentDirections private constructor() {
    companion object {
        fun actionGlobalScannerFragment(): NavDirections = NavigationDestockDirections.actionGlobalScannerFragment()

        /**
         * ActionOnlyNavDirections pairs this action id with an empty argument bundle.
         */
        fun actionDestockStoreFragmentToStoreDataFormatFragment3(): NavDirections = ActionOnlyNavDirections(R.id.action_destockStoreFragment_to_storeDataFormatFragment3)
    }
}
