/*
 * Connects the shared data-format screen to destock settings. It reads share settings from the
 * destock view model held by the activity, and after a successful base save it writes the view
 * model's settings back.
 */
package com.jalvivio.yipandian.view.stock.destock

import androidx.fragment.app.activityViewModels

import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockDataFormatFragment : DataFormatFragment() {

    private val destockViewModel: DestockViewModel by activityViewModels()

    override val shareSettings: ShareSettings get() = destockViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? =
        super.saveShareSettings()?.apply {
            // Runs only when the base save returns non-null; the empty callback ignores the
            // update's completion.
            destockViewModel.updateSettings(destockViewModel.settings) { }
        }

}
