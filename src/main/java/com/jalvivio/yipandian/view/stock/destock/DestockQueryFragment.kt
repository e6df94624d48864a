/*
 * Runs the destock query screen: it sets the navigation targets and title, then asks the
 * activity-shared DestockViewModel for settings. Only after the settings arrive does
 * actionAfterGetSettings start observing the live destock list for the saved query condition. Each
 * list it emits is rebuilt by the view model, summed into the bottom counters, matched to
 * products, and only then submitted to the adapter. Edits and deletions also go through the view
 * model, and the live list drives what appears on screen.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.DestockSettings
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.models.SumMode
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockQueryFragment : RecordQueryFragment<Destock>() {
    /**
     * Scoped to the activity, so the settings and query condition set on other destock screens are
     * the ones read here.
     */
    private val destockViewModel: DestockViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conditionNavDirection = DestockQueryFragmentDirections.actionDestockQueryFragmentToDestockQueryConditionFragment()
        dataFormatNavDirection = DestockQueryFragmentDirections.actionDestockQueryFragmentToDestockDataFormatFragment()
        binding.toolbar.title = getString(R.string.destock_query)
        // Property initializers such as actionAfterGetSettings run at construction, so the
        // callback already exists when this is called.
        destockViewModel.getSettings(actionAfterGetSettings)
    }

    override fun deleteSelectedItems(items: List<Destock>) {
        destockViewModel.deleteDestocks(items.toTypedArray()) {
            // Selection is cleared only after the delete callback fires, not when it is requested.
            post { recordAdapter.clearSelection(recordAdapter.selectedPositions) }
        }
    }

    override fun updateRecord(oldRecord: Destock, barcode: Barcode) {
        // In Add mode an old count of 5 with a scanned 3 gives 8; in any other mode the count
        // becomes 3.
        val newCount =
            if (barcode.mode == UpdateCountMode.Add) oldRecord.count + barcode.count else barcode.count
        // Id, store, barcode and time are copied, so only the count differs from the old record.
        val destock = Destock(
            oldRecord.id, oldRecord.store, oldRecord.barcode, newCount, oldRecord.time
        )
        destockViewModel.updateDestocks(destock)
    }

    override fun createBarcode(record: Destock): Barcode {
        return Barcode(
            record.barcode, record.count, UpdateCountMode.Add, now,
            ScannerType.Unknown, "", false
        )
    }

    override val defaultFileName: String
        get() = getString(R.string.destock)
    override val shareSettings: ShareSettings
        get() = destockViewModel.settings.shareSettings


    private val destocksObserver = Observer<List<Destock>> {
        destockViewModel.rebuild(it) { destocks ->
            val barcodeCount = destocks.map { destock -> destock.barcode }.distinct().size
            val storeCount = destocks.map { destock -> destock.store }.distinct().size
            val sumMode = destockViewModel.settings.queryCondition.sumMode
            // In SumByStoreBarcodeTime mode each row's count is added; otherwise each row's sum
            // field is added.
            val totalCount =
                if (sumMode == SumMode.SumByStoreBarcodeTime) destocks.sumOf { destock -> destock.count }
                else destocks.sumOf { destock -> destock.sum }

            updateBottomCount(barcodeCount, storeCount, totalCount)

            // The adapter gets the list only after product matching finishes.
            destockViewModel.matchProduct(destocks) {
                post {
                    recordAdapter.submitList(destocks)
                }
            }
        }
    }

    private val actionAfterGetSettings = { settings: DestockSettings ->
        post {
            // The context menu is registered only in SumByStoreBarcodeTime mode.
            if (settings.queryCondition.sumMode == SumMode.SumByStoreBarcodeTime) {
                registerForContextMenu(binding.recyclerView)
            }
            // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed.
            destockViewModel.getDestocksLive(settings.queryCondition)
                .observe(viewLifecycleOwner, destocksObserver)
        }
        Unit
    }

}
