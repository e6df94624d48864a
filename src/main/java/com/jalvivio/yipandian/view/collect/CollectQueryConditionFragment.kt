package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.QueryCondition
import com.jalvivio.yipandian.utils.ExtensionClass
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectQueryConditionFragment : QueryConditionFragment() {

    private val collectViewModel: CollectViewModel by activityViewModels()

    override fun getDefaultStore(): Store {
        return collectViewModel.getSettings().getStore()
    }

    override fun getStoreClickListener(): View.OnClickListener {
        return View.OnClickListener {
            collectViewModel.getUsedStores(actionAfterGetUsedStores)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is filled when settings arrive in the callback, not at view creation.
        collectViewModel.getSettings {
            showQueryCondition(it.getQueryCondition())
        }
        collectViewModel.getUsedStoreCount(actionAfterGetUsedStoreCount)
    }

    override fun saveQueryCondition(queryCondition: QueryCondition) {
        // The query condition is set on the shared settings before they are persisted.
        collectViewModel.getSettings().setQueryCondition(queryCondition)
        // Navigation waits for the update callback, so the screen closes only after the save has
        // finished.
        collectViewModel.updateSettings(collectViewModel.getSettings()) {
            ExtensionClass.post(this) { findNavController().navigateUp() }
        }
    }
}
