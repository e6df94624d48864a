/*
 * Adapts the shared query-condition form to restock by backing it with the activity-scoped
 * RestockViewModel, which other fragments in the same activity can share. On creation, it loads
 * the saved settings into the form and requests the used-store count. Tapping the store field
 * fetches used stores and hands them to the base class's callback. Saving updates the settings and
 * persists them, and navigation back happens only once that update's callback runs.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.ExtensionClass
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.RestockViewModel

class RestockQueryConditionFragment : QueryConditionFragment() {
    private val restockViewModel: RestockViewModel by activityViewModels()

    override val storeClickListener: View.OnClickListener
        get() = View.OnClickListener { restockViewModel.getUsedStores(actionAfterGetUsedStores) }

    override val defaultStore: Store
        get() = restockViewModel.settings.store

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        restockViewModel.getSettings { settings -> showQueryCondition(settings.queryCondition) }
        restockViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)
    }

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // The condition is written onto the shared settings object itself, and updateSettings then
        // persists that same object.
        restockViewModel.settings.queryCondition = queryCondition
        restockViewModel.updateSettings(restockViewModel.settings) {
            with(ExtensionClass) {
                post { findNavController().navigateUp() }
            }
        }
    }
}
