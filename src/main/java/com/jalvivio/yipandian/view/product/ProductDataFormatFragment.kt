/*
 * Data-format screen for product sharing. It binds the base DataFormatFragment to the share
 * settings held by the activity-scoped ProductViewModel.
 */
package com.jalvivio.yipandian.view.product

import androidx.fragment.app.activityViewModels
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.viewmodels.ProductViewModel

class ProductDataFormatFragment : DataFormatFragment() {

    private val productViewModel: ProductViewModel by activityViewModels()

    override val shareSettings: ShareSettings
        get() = productViewModel.settings.shareSettings

    override fun saveShareSettings(): ShareSettings? {
        // Settings are persisted only when the base save returns non-null. A null result skips
        // updateSettings and is returned unchanged.
        return super.saveShareSettings()?.also {
            productViewModel.updateSettings(productViewModel.settings) {}
        }
    }
}
