/*
 * Binds the shared data format screen to the store view model, reading and saving its share
 * settings.
 */
package com.jalvivio.yipandian.view.store

import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.StoreViewModel

class StoreDataFormatFragment : DataFormatFragment() {

    private val storeViewModel by activityViewModels<StoreViewModel>()
    override val shareSettings: ShareSettings get() = storeViewModel.settings.shareSettings

    /**
     * A null result from the base save skips saving; otherwise the whole store settings are
     * written and the same object is returned.
     */
    override fun saveShareSettings(): ShareSettings? = super.saveShareSettings()?.apply {
        storeViewModel.updateSettings(storeViewModel.settings) {}
    }

}
