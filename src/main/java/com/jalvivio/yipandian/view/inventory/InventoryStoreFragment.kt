/*
 * Store picker for the inventory flow. It reuses StoreFragment, reads the default store and the
 * usage count from the activity-scoped InventoryViewModel, and writes the chosen store back there.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.store.StoreFragment
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventoryStoreFragment : StoreFragment() {

    private val inventoryViewModel : InventoryViewModel by activityViewModels()

    override val defaultStore: Store
        get() = inventoryViewModel.settings.store

    override val usedStoreCountLive: LiveData<Int>
        get() = inventoryViewModel.usedStoreCountLive

    override fun switchToStore(selectedStore: Store) {
        // Changes the shared settings object first and then passes it to updateSettings. When the
        // callback runs, a posted null clears the value seen by observers of mutableBarcodeLive.
        // postValue may be called from any thread.
        inventoryViewModel.settings.store = selectedStore
        inventoryViewModel.updateSettings(inventoryViewModel.settings) {
            inventoryViewModel.mutableBarcodeLive.postValue(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned after super.onViewCreated returns, so dataFormatDirections holds this graph's
        // data-format action.
        dataFormatDirections =
            InventoryStoreFragmentDirections.actionInventoryStoreFragmentToStoreDataFormatFragment4()
    }
}
