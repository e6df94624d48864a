/*
 * Navigation actions for the inventory store screen. One goes to the data-format screen by a fixed
 * resource ID with no arguments; the other is the shared scanner action from
 * NavigationInventoryDirections.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalvivio.yipandian.NavigationInventoryDirections
import com.jalvivio.yipandian.R

class InventoryStoreFragmentDirections private constructor() {
    companion object {
        fun actionInventoryStoreFragmentToStoreDataFormatFragment4(): NavDirections =
            ActionOnlyNavDirections(R.id.action_inventoryStoreFragment_to_storeDataFormatFragment4)

        fun actionGlobalScannerFragment(): NavDirections = NavigationInventoryDirections.actionGlobalScannerFragment()
    }
}
