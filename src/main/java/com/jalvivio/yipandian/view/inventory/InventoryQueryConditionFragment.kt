/*
 * Lets the user edit the inventory query condition, using the shared query-condition screen as its
 * base. When the view is created it loads the saved settings to fill the form and asks the
 * activity-scoped view model for the used-store count. Saving writes the condition into the shared
 * settings, stores them, and then goes back.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventoryQueryConditionFragment : QueryConditionFragment() {
    private val inventoryViewModel: InventoryViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The settings arrive through a callback, so the form is filled only after they have
        // loaded.
        inventoryViewModel.getSettings {
            showQueryCondition(it.queryCondition)
        }
        inventoryViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)
    }

    override val storeClickListener: View.OnClickListener
        get() = View.OnClickListener {
            inventoryViewModel.getUsedStores(actionAfterGetUsedStores)
        }

    override val defaultStore: Store
        get() = inventoryViewModel.settings.store

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // The condition is set on the shared settings object before updateSettings runs, so the
        // stored settings include it.
        inventoryViewModel.settings.queryCondition = queryCondition
        inventoryViewModel.updateSettings(inventoryViewModel.settings) {
            // Navigation runs only after the update callback, so the screen closes once the new
            // settings are stored.
            post { findNavController().navigateUp() }
        }
    }

}
