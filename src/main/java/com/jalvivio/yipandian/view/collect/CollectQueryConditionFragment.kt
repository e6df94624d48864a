/*
 * Connects the shared query-condition screen to the collect flow through the activity-scoped
 * CollectViewModel. The default store comes from the current settings. The store button loads the
 * used stores and hands them to the base class's callback. On view creation, settings are loaded
 * to fill the form, and the used-store count is requested. Saving writes the condition into the
 * settings and then goes back to the previous screen.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectQueryConditionFragment : QueryConditionFragment() {

    private val collectViewModel: CollectViewModel by activityViewModels()

    /**
     * This getter runs on every access, so it reflects whatever store the settings hold at that
     * moment.
     */
    override val defaultStore: Store
        get() = collectViewModel.settings.store

    override val storeClickListener: View.OnClickListener
        get() = View.OnClickListener {
            collectViewModel.getUsedStores(actionAfterGetUsedStores)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectViewModel.getSettings {
            showQueryCondition(it.queryCondition)
        }
        collectViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)
    }

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // The condition is set on the shared settings before the update call, so the write
        // includes it.
        collectViewModel.settings.queryCondition = queryCondition
        collectViewModel.updateSettings(collectViewModel.settings) {
            // navigateUp runs only inside the update callback, so the screen stays open until the
            // settings write reports back.
            post { findNavController().navigateUp() }
        }
    }
}
