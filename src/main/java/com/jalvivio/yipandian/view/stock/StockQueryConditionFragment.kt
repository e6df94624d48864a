/*
 * Supplies stock-specific defaults and callbacks to the shared query-condition screen. It reads
 * and writes the settings held by the activity-scoped StockViewModel, so other fragments in the
 * same activity see the same settings. Saving stores the condition in those settings, persists
 * them, and only then navigates up.
 */
package com.jalvivio.yipandian.view.stock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.StockViewModel

class StockQueryConditionFragment : QueryConditionFragment() {
    private val stockViewModel: StockViewModel by activityViewModels()

    override val defaultStore: Store
        get() = stockViewModel.settings.store
    override val defaultSumMode = SumMode.SumByStoreBarcode
    /**
     * The store list is fetched on every click and handed to actionAfterGetUsedStores.
     */
    override val storeClickListener: View.OnClickListener
        get() = View.OnClickListener { stockViewModel.getUsedStores(actionAfterGetUsedStores) }
    /**
     * Only these two modes are offered, and the default above is the first of them.
     */
    override val sumModes = listOf(SumMode.SumByStoreBarcode, SumMode.SumByBarcode)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings arrive through a callback, so the form is filled with the saved condition after
        // the base view setup has finished.
        stockViewModel.getSettings { showQueryCondition(it.queryCondition) }
        stockViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)


    }

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // The shared settings object is changed in place before updateSettings runs, so the
        // persisted settings already hold the new condition; navigation waits for the update
        // callback.
        stockViewModel.settings.queryCondition = queryCondition
        stockViewModel.updateSettings(stockViewModel.settings) {
            post { findNavController().navigateUp() }
        }
    }

}
