/*
 * Adapts the generic data-format screen to restocking. Its share settings are the ones held in the
 * activity-scoped RestockViewModel settings, and a non-null save passes the whole settings object
 * to updateSettings.
 */
package com.jalvivio.yipandian.view.stock.restock

import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.RestockViewModel

class RestockDataFormatFragment : DataFormatFragment() {
    private val restockViewModel: RestockViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() = restockViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? {
        var shareSettings: ShareSettings? = super.saveShareSettings()

        // When the base save returns null, nothing is persisted and null is returned as is.
        if (shareSettings != null) {
            restockViewModel.updateSettings(restockViewModel.settings) {}
        }

        return shareSettings
    }
}
