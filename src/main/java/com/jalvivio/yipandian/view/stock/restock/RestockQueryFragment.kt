/*
 * Shows restock records on the shared record query screen. On view creation it sets the navigation
 * targets and title, then loads settings. When the settings arrive, it observes the records that
 * match the saved query condition. Each list it receives is rebuilt by the view model, counted for
 * the bottom bar, and matched to products before it reaches the adapter. Edits and deletions of
 * records go back through the same view model.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.RestockSettings
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.viewmodels.RestockViewModel

class RestockQueryFragment : RecordQueryFragment<Restock>() {

    private val restockViewModel: RestockViewModel by activityViewModels()

    private val actionAfterGetSettings: (RestockSettings) -> Unit = {
        post {
            // The context menu is only registered in this sum mode, so grouped rows get no context
            // menu.
            if (it.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime) {
                registerForContextMenu(binding.recyclerView)
            }
            // The observation is tied to viewLifecycleOwner, so it stops when the view is
            // destroyed and is registered again on the next onViewCreated.
            restockViewModel.getRestocksLive(it.queryCondition)
                .observe(viewLifecycleOwner, restocksObserver)
        }
    }

    private val restocksObserver = Observer<List<Restock>> {
        restockViewModel.rebuild(it) { result ->
            val barcodes = ArrayList<String>()
            val stores = ArrayList<String>()
            result.forEach { restock ->
                barcodes.add(restock.barcode)
                stores.add(restock.store)
            }
            // Ungrouped records carry their own count; grouped ones carry a sum.
            val sum = if (restockViewModel.settings.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime)
                result.sumOf { restock -> restock.count }
            else
                result.sumOf { restock -> restock.sum }
            // Duplicates are dropped before counting. For example, rows (A, s1), (A, s2) and (B,
            // s1) give 2 barcodes and 2 stores.
            updateBottomCount(barcodes.distinct().size, stores.distinct().size, sum)
            restockViewModel.matchProduct(result) {
                post {
                    // The list is submitted only inside the matchProduct callback, so rows appear
                    // after matching finishes.
                    recordAdapter.submitList(result)
                }
            }
        }
    }

    override val shareSettings: ShareSettings
        get() = restockViewModel.settings.shareSettings

    /**
     * The record's own count is wrapped in Add mode, stamped with the current time and given an
     * unknown scanner type.
     */
    override fun createBarcode(record: Restock): Barcode =
        Barcode(record.barcode, record.count, UpdateCountMode.Add, now, ScannerType.Unknown, "", false)

    override fun deleteSelectedItems(items: List<Restock>) {
        restockViewModel.deleteRestocks(items.toTypedArray()) {
            post {
                // The selection is cleared only after the delete callback runs.
                recordAdapter.clearSelection(recordAdapter.selectedPositions)
            }
        }
    }

    override val defaultFileName: String get() = getString(R.string.restock)

    override fun updateRecord(oldRecord: Restock, barcode: Barcode) {
        // Add mode accumulates and any other mode replaces. With an old count of 5 and a scanned
        // 3, Add gives 8 and the other modes give 3.
        val newCount = if (barcode.mode == UpdateCountMode.Add) {
            oldRecord.count + barcode.count
        } else {
            barcode.count
        }
        // The id, store, barcode and time are carried over, so only the count changes.
        val newRecord = Restock(oldRecord.id, oldRecord.store, oldRecord.barcode, newCount, oldRecord.time)
        restockViewModel.updateRestocks(newRecord)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conditionNavDirection = RestockQueryFragmentDirections.actionRestockQueryFragmentToRestockQueryConditionFragment()
        dataFormatNavDirection = RestockQueryFragmentDirections.actionRestockQueryFragmentToRestockDataFormatFragment()
        binding.toolbar.title = getString(R.string.restock_query)
        // Records load only after the settings callback, because the query condition comes from
        // the settings.
        restockViewModel.getSettings(actionAfterGetSettings)
    }
}
