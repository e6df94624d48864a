/*
 * Runs the restock screen on top of a RestockViewModel shared with the activity. Scanned barcodes
 * arrive through barcodeLive, and the barcode observer chooses between refreshing a count, asking
 * for a quantity, or recording a restock at once. onViewCreated loads the settings first; their
 * callback titles the store menu item and binds the store's category and total counts. Toolbar
 * items and two text views lead to the store, query and settings screens, or open a dialog that
 * deletes restock records for the barcode on display.
 */
package com.jalvivio.yipandian.view.stock.restock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.databinding.FragmentRestockBinding
import com.jalvivio.yipandian.dialog.RecordDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.DeleteBarcodeMode
import com.jalvivio.yipandian.models.RestockSettings
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.RestockViewModel

class RestockFragment : BarcodeFragment() {

    /**
     * Scoped to the activity, so the settings and the current barcode outlive trips to the store,
     * query and settings screens and back.
     */
    private val restockViewModel: RestockViewModel by activityViewModels()
    private lateinit var binding: FragmentRestockBinding
    private lateinit var pairAdapter: PairAdapter

    private val barcodeObserver = Observer<Barcode?> {
        if (it == null) {
            binding.textViewBarcode.text = ""
            binding.textViewBarcodeType.text = getString(R.string.bits)
        } else {
            binding.textViewBarcode.text = it.code
            binding.textViewBarcodeType.text = it.toString(requireContext())
            // LiveData hands its last value to every newly attached observer, so a barcode that
            // was already processed only refreshes its count. A new barcode is marked handled
            // before anything else, so a later redelivery cannot record it twice.
            if (it.handled) {
                restockViewModel.refreshCount(it)
            } else {
                it.handled = true
                // With asking enabled, each new barcode first goes through the quantity dialog,
                // once per barcode because of its asked flag. Otherwise handleRestock records it,
                // and the view model decides when to call the lambda that offers to create a
                // product for this code.
                if (restockViewModel.settings.ask && !it.asked) {
                    showInputBarcodeCountDialog(it)
                } else {
                    restockViewModel.handleRestock(it) {
                        showCreateProductDialog(it.code)
                    }
                }
            }
        }
    }

    private val countObserver = Observer<Int?> {
        binding.textViewCount.text = "$it"
    }

    private val productInfoObserver = Observer<List<Pair<String, String>>?> {
        pairAdapter.submitList(it)
    }

    /**
     * The work is posted to the toolbar's queue, so the menu lookup and the observe calls, which
     * LiveData requires on the main thread, run there whatever thread getSettings calls back on.
     */
    private val actionAfterGetSettings: (settings: RestockSettings) -> Unit = {
        binding.toolbar.post {
            val store = it.store.name
            binding.toolbar.menu.findItem(R.id.menuItemStore).title = store
            // Both count queries are keyed by the store name taken from the settings just loaded.
            restockViewModel.getCategoryCountLive(store).observe(viewLifecycleOwner) { count ->
                count?.let {
                    binding.textViewCategoryCount.text = getString(R.string.category) + ":" + it
                }
            }
            restockViewModel.getCountLive(store).observe(viewLifecycleOwner) { count ->
                count?.let {
                    binding.textViewTotalCount.text = getString(R.string.total_count) + ":" + it
                }
            }
        }
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menuItemStore -> {
                findNavController().navigate(
                    RestockFragmentDirections.actionRestockFragmentToRestockStoreFragment()
                )
                true
            }
            R.id.menuItemQuery -> {
                findNavController().navigate(
                    RestockFragmentDirections.actionRestockFragmentToRestockQueryFragment()
                )
                true
            }
            R.id.menuItemSettings -> {
                findNavController().navigate(
                    RestockFragmentDirections.actionRestockFragmentToRestockSettingsFragment(restockViewModel.store)
                )
                true
            }
            else -> super.onOptionsItemSelected(it)
        }
    }

    private val recordsClickListener = View.OnClickListener {
        // Narrows the query condition to the current store only. Navigation waits until
        // updateSettings calls back, so the query screen opens with the saved condition.
        restockViewModel.settings.queryCondition.stores = listOf(restockViewModel.settings.store)
        restockViewModel.updateSettings(restockViewModel.settings) {
            post {
                findNavController().navigate(
                    RestockFragmentDirections.actionRestockFragmentToRestockQueryFragment()
                )
            }
        }
    }

    private fun showDeleteBarcodeDialog() {
        // Reads the barcode from the screen. It is empty after the observer received null, and
        // then no dialog opens.
        val barcode = binding.textViewBarcode.text.toString().trim()
        if (barcode.isEmpty()) return

        // This action is reassigned on each call so that the labels are resolved with this
        // fragment's resources; each mode becomes one pair with an empty key and its display text.
        DeleteBarcodeMode.toPairsAction = {
            listOf(Pair("", getString(it.display)))
        }
        RecordDialog(
            getString(R.string.delete_barcode_record),
            SelectMode.Single,
            DeleteBarcodeMode.values().toList(),
            listOf(DeleteBarcodeMode.Default),
            {
                // Here this is the selected mode. Default calls the single-record delete, and any
                // other mode calls the plural delete. Each reports its result message as a tip.
                when (this) {
                    DeleteBarcodeMode.Default ->
                        restockViewModel.deleteRestockWithDefaultBarcode(barcode) {
                            showTips(getString(R.string.tips), it)
                        }
                    else ->
                        restockViewModel.deleteRestocksWithDefaultBarcode(barcode) {
                            showTips(getString(R.string.tips), it)
                        }
                }
            }
        ).show(parentFragmentManager, tag)
    }

    private val deleteClickListener = View.OnClickListener { showDeleteBarcodeDialog() }

    /**
     * Gives the base class the view model's writable barcode and product-info LiveData to feed.
     */
    override fun requireBarcodeLive() = restockViewModel.mutableBarcodeLive

    override fun requireProductPairsLive() = restockViewModel.mutableProductInfoLive

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pairAdapter = PairAdapter()
        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener { findNavController().navigateUp() }
                setOnMenuItemClickListener(menuItemClickListener)
            }
            recyclerView.apply {
                adapter = pairAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
            }
            imageViewBleScanner.setOnClickListener(bleScannerClickListener)
            textViewBarcode.setOnClickListener(barcodeCountClickListener)
            constraintLayoutCount.setOnClickListener(countClickListener)
            floatingActionButtonCamera.setOnClickListener(cameraClickListener)
            tvRecords.setOnClickListener(recordsClickListener)
            tvDelete.setOnClickListener(deleteClickListener)
        }
        // Settings are requested before the observers are attached; their callback later binds the
        // per-store count observers.
        restockViewModel.getSettings(actionAfterGetSettings)
        // Every observer is tied to viewLifecycleOwner, so it is dropped with the view, and the
        // binding made anew in onCreateView is never written after its view is gone.
        restockViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        restockViewModel.countLive.observe(viewLifecycleOwner, countObserver)
        restockViewModel.productInfoLive.observe(viewLifecycleOwner, productInfoObserver)
    }

}
