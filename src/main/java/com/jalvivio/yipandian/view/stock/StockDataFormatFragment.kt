/*
 * Adapts the base data-format screen to stock mode, reading share settings from the
 * activity-scoped StockViewModel and persisting them through it.
 */
package com.jalvivio.yipandian.view.stock

import androidx.fragment.app.activityViewModels

import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.StockViewModel

class StockDataFormatFragment : DataFormatFragment() {
    private val stockViewModel: StockViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() = stockViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? {
        // Persists only when the base save returns settings; a null result skips the view-model
        // update.
        return super.saveShareSettings()?.apply {
            stockViewModel.updateSettings(stockViewModel.settings) {}
        }
    }
}
