/*
 * Gives the restock store screen its two moves: a fixed action by resource id to the data format
 * screen, and the global scanner action.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationRestockDirections
import com.jalvivio.yipandian.R

class RestockStoreFragmentDirections private constructor() {
    companion object {
        /**
         * Takes no arguments, so the target screen receives none.
         */
        fun actionRestockStoreFragmentToStoreDataFormatFragment2(): NavDirections  = ActionOnlyNavDirections(R.id.action_restockStoreFragment_to_storeDataFormatFragment2)

        fun actionGlobalScannerFragment(): NavDirections = NavigationRestockDirections.actionGlobalScannerFragment()
    }
}
