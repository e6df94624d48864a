/*
 * Shows the list of collect records. On view creation it sets the navigation targets for the
 * condition and data-format screens, then loads the collect settings. The settings callback starts
 * observing collects that match the stored query condition. Each list the observer receives
 * updates the bottom counts and is passed to matchProduct, and the adapter gets the list only in
 * that call's callback. Deleting records clears the adapter selection once the view model's delete
 * calls back.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.models.CollectSettings
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectQueryFragment : RecordQueryFragment<Collect>() {
    private val collectViewModel: CollectViewModel by activityViewModels()

    override val defaultFileName: String get() = getString(R.string.collect)

    override val shareSettings: ShareSettings get() = collectViewModel.settings.shareSettings

    override val contextMenuResId: Int get() = R.menu.menu_cell_collect_query

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //设置查询条件框导航方向
        conditionNavDirection = CollectQueryFragmentDirections.actionCollectQueryFragmentToCollectQueryConditionFragment()
        //设置数据格式页面导航方向
        dataFormatNavDirection =
            CollectQueryFragmentDirections.actionCollectQueryFragmentToCollectDataFormatFragment()

        binding.toolbar.title = getString(R.string.collect_query)

        // Observation starts only inside this settings callback, so the list query always uses the
        // condition from loaded settings.
        collectViewModel.getSettings(actionAfterGetSettings)
    }

    private val actionAfterGetSettings: (CollectSettings) -> Unit = { collectSettings ->
        post {
            // Only the SumByStoreBarcodeTime sum mode registers the row context menu; other sum
            // modes get no menu.
            if (collectSettings.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime) {
                registerForContextMenu(binding.recyclerView)
            }
            collectViewModel.getCollectsLive(collectSettings.queryCondition)
                .observe(viewLifecycleOwner, collectsObserver)
        }
    }

    val collectsObserver = Observer<List<Collect>> { collects ->
        val barcodes = mutableListOf<String>()
        val stores = mutableListOf<String>()
        collects.forEach {
            barcodes.add(it.barcode)
            stores.add(it.store)
        }
        // Records with barcodes A, A, B and stores S, S, S report 2 barcodes, 1 store and 3
        // records.
        updateBottomCount(barcodes.distinct().size, stores.distinct().size, collects.size)
        collectViewModel.matchProduct(collects) {
            // The adapter receives the list only when matchProduct invokes this callback; without
            // that call the screen keeps the previous list.
            post { recordAdapter.submitList(collects) }
        }
    }

    override fun deleteSelectedItems(items: List<Collect>) {
        collectViewModel.deleteCollects(*items.toTypedArray()) {
            // The selection is cleared only after the delete callback runs.
            post { recordAdapter.clearSelection(recordAdapter.selectedPositions) }
        }
    }
}
