/*
 * Lists inventory records that match the saved query condition, and lets the user edit or delete
 * them through the shared record-query screen. Once the settings load, it observes the matching
 * inventory list. Each emitted list is rebuilt, totalled into counts for the bottom bar, matched
 * to products, and then handed to the adapter. Edits arrive as Barcode objects and are written
 * back through the activity-scoped view model.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.InventorySettings
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventoryQueryFragment : RecordQueryFragment<Inventory>() {
    private val inventoryViewModel: InventoryViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conditionNavDirection =
            InventoryQueryFragmentDirections.actionInventoryQueryFragmentToInventoryQueryConditionFragment()
        dataFormatNavDirection =
            InventoryQueryFragmentDirections.actionInventoryQueryFragmentToInventoryDataFormatFragment()

        binding.toolbar.title = getString(R.string.inventory_query)

        inventoryViewModel.getSettings(actionAfterGetSettings)
    }

    private val actionAfterGetSettings: (InventorySettings) -> Unit = { settings ->
        post {
            // Only SumByStoreBarcodeTime mode registers a context menu on the list; other sum
            // modes get none.
            if (settings.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime) {
                registerForContextMenu(binding.recyclerView)
            }
            // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when
            // the view is destroyed.
            inventoryViewModel.getInventorysLive(settings.queryCondition)
                .observe(viewLifecycleOwner, inventorysObserver)
        }
    }

    val inventorysObserver =
        Observer<List<Inventory>> { list ->
            inventoryViewModel.rebuild(list) { rebuilt ->
                val barcodes = mutableListOf<String>()
                val stores = mutableListOf<String>()

                for (inventory in rebuilt) {
                    barcodes.add(inventory.barcode)
                    stores.add(inventory.store)
                }

                var totalSum = 0
                // This reads the view model's current settings rather than the settings passed to
                // actionAfterGetSettings. In SumByStoreBarcodeTime mode each row's count is added
                // up; otherwise each row's sum is used. For example, rows with counts 2 and 3 give
                // a total of 5.
                if (inventoryViewModel.settings.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime) {
                    for (inventory in rebuilt) {
                        totalSum += inventory.count
                    }
                } else {
                    for (inventory in rebuilt) {
                        totalSum += inventory.sum
                    }
                }
                // distinct() counts each barcode and each store once. For example, rows (A, s1),
                // (A, s2) and (B, s1) give 2 barcodes and 2 stores.
                updateBottomCount(barcodes.distinct().size, stores.distinct().size, totalSum)

                // The rebuilt list reaches the adapter only after product matching has finished.
                inventoryViewModel.matchProduct(rebuilt) {
                    post {
                        recordAdapter.submitList(rebuilt)
                    }
                }
            }
        }

    override val defaultFileName: String
        get() = getString(R.string.inventory)

    override val shareSettings: ShareSettings
        get() = inventoryViewModel.settings.shareSettings

    /**
     * Builds an Add-mode barcode that carries the row's stored count, with an Unknown scanner type
     * and the current time.
     */
    override fun createBarcode(record: Inventory): Barcode {
        return Barcode(
            record.barcode, record.count,
            UpdateCountMode.Add, now, ScannerType.Unknown, "", false
        )
    }

    override fun updateRecord(oldRecord: Inventory, barcode: Barcode) {
        // Add mode adds the entered count to the stored count; any other mode replaces it. For
        // example, stored 5 with Add 3 gives 8, and any other mode gives 3.
        val newCount = if (barcode.mode == UpdateCountMode.Add) {
            (oldRecord.count + barcode.count)
        } else {
            barcode.count
        }
        // Only the count changes; the id, store, barcode and time are copied from the old row.
        val newInventory = Inventory(oldRecord.id, oldRecord.store, oldRecord.barcode, newCount, oldRecord.time)
        inventoryViewModel.updateInventorys(newInventory)
    }

    override fun deleteSelectedItems(items: List<Inventory>) {
        inventoryViewModel.deleteInventorys(*items.toTypedArray()) {
            post {
                // The selection is cleared only after the deletion callback has run.
                recordAdapter.clearSelection(recordAdapter.selectedPositions)
            }
        }
    }

}
