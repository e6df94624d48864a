/*
 * Connects the shared data-format screen to the collect flow. Share settings are read from the
 * activity-scoped CollectViewModel, so this screen and the other collect screens see the same
 * settings instance. When the base save returns a result, the settings are written back through
 * the same view model.
 */
package com.jalvivio.yipandian.view.collect

import androidx.fragment.app.activityViewModels

import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectDataFormatFragment : DataFormatFragment() {

    private val collectViewModel: CollectViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() {
            return collectViewModel.settings.shareSettings
        }

    override fun saveShareSettings(): ShareSettings? {
        val shareSettings = super.saveShareSettings()

        if (shareSettings != null) {
            // A null result from the base save skips the write. updateSettings always gets the
            // whole settings object, not just its share part, and the empty callback means nothing
            // follows the write.
            collectViewModel.updateSettings(collectViewModel.settings) {}
        }

        return shareSettings
    }
}
