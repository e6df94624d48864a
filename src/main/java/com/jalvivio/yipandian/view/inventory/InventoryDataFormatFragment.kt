/*
 * Plugs the inventory view model's settings into the shared data format screen, reading share
 * settings from them and persisting them after the base class saves.
 */
package com.jalvivio.yipandian.view.inventory

import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventoryDataFormatFragment : DataFormatFragment() {
    private val inventoryViewModel: InventoryViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() = inventoryViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? {
        // A null from the base class ends the save here, so nothing is persisted.
        val settings = super.saveShareSettings() ?: return null
        // Saves the whole settings object that shareSettings reads from; the completion
        // callback is ignored.
        inventoryViewModel.updateSettings(inventoryViewModel.settings) {}
        return settings

    }
}
