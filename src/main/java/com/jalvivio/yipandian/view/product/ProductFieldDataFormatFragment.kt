/*
 * Data-format screen bound to the share settings of the activity-scoped FieldViewModel, so edits
 * here change that model's settings.
 */
package com.jalvivio.yipandian.view.product

import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.FieldViewModel

class ProductFieldDataFormatFragment : DataFormatFragment() {

    private val productFieldViewModel: FieldViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() = productFieldViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? {
        // A null from the base save skips persisting. Otherwise the whole FieldViewModel settings
        // object is passed to updateSettings with an empty callback.
        return super.saveShareSettings()?.also {
            productFieldViewModel.updateSettings(productFieldViewModel.settings) {}
        }
    }
}
