/*
 * Runs an inventory-counting screen around the shared InventoryViewModel. Barcodes arriving on
 * barcodeLive are shown, then either counted through handleInventory or first sent to a
 * count-entry dialog, depending on the ask setting. onCreateView inflates the binding that every
 * observer and listener later uses. onViewCreated wires the toolbar, list and click listeners,
 * asks for settings, and only then observes the barcode, count and product-info streams.
 * Store-specific category and total counts are observed once settings arrive, and toolbar items
 * and the records view navigate to the store, query and settings screens.
 */
package com.jalvivio.yipandian.view.inventory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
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
import com.jalvivio.yipandian.databinding.FragmentInventoryBinding
import com.jalvivio.yipandian.dialog.RecordDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.DeleteBarcodeMode
import com.jalvivio.yipandian.models.InventorySettings
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventoryFragment : BarcodeFragment() {
    private lateinit var binding: FragmentInventoryBinding
    private lateinit var pairAdapter: PairAdapter
    /**
     * Scoped to the activity, so the same view model and its settings and barcode state are shared
     * with the screens this fragment navigates to and survive returning from them.
     */
    internal val inventoryViewModel by activityViewModels<InventoryViewModel>()

    private val barcodeObserver = Observer<Barcode?> {barcode ->
        if(barcode == null) {
            binding.textViewBarcode.text = ""
            binding.textViewBarcodeType.setText(getString(R.string.bits))
        } else {
            binding.textViewBarcode.text = barcode.code
            binding.textViewBarcodeType.text = barcode.toString(requireContext())
            // LiveData replays its last value to a new observer, for example after the view is
            // recreated. A barcode already marked handled therefore only refreshes its count
            // instead of being counted a second time.
            if(barcode.handled) {
                inventoryViewModel.refreshCount(barcode)
                return@Observer
            }
            // Marked before dispatch so a replay of the same object during the dialog or the
            // handleInventory call cannot start a second count.
            barcode.handled = true
            // With ask enabled, the count dialog opens only while the barcode is not yet asked.
            // Otherwise handleInventory runs with a callback that opens the create-product dialog
            // for this code.
            if(inventoryViewModel.settings.ask && !barcode.asked) {
                showInputBarcodeCountDialog(barcode)
            } else inventoryViewModel.handleInventory(barcode) {
                showCreateProductDialog(barcode.code)
            }
        }
    }
    private val countObserver = Observer<Int> {
        binding.textViewCount.text = it.toString()
    }
    private val productInfoObserver = Observer<List<Pair<String, String>>> {
        pairAdapter.submitList(it)
    }
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        onMenuItemSelected(it)
    }
    /**
     * Runs each time getSettings delivers settings. Every call registers new observers for the
     * store's category and total counts.
     */
    private val actionAfterGetSettings: (InventorySettings) -> Unit = { inventorySettings ->
        post {
            val store = inventorySettings.store.name
            // The store name stored here as the menu title is read back in onMenuItemSelected as
            // the settings-screen argument.
            binding.toolbar.menu.findItem(R.id.menuItemStore).title = store
            inventoryViewModel.getCategoryCountLive(store).observe(viewLifecycleOwner) {
                val text = "${getString(R.string.product_category_count)}:$it"
                binding.textViewCategoryCount.text = text
            }
            inventoryViewModel.getCountLive(store).observe(viewLifecycleOwner) {
                val text = "${getString(R.string.product_total_count)}:$it"
                binding.textViewTotalCount.text = text
            }
        }
    }
    private val recordsClickListener = View.OnClickListener {
        // Narrows the query condition to the current store and saves it before navigating.
        // Navigation waits for the updateSettings callback, so the query screen reads the saved
        // condition.
        inventoryViewModel.settings.queryCondition.stores = listOf(inventoryViewModel.settings.store)
        inventoryViewModel.updateSettings(inventoryViewModel.settings) {
            post {
                val direction =
                    InventoryFragmentDirections.actionInventoryFragmentToInventoryQueryFragment()
                findNavController().navigate(direction)
            }
        }
    }
    private val deleteClickListener = View.OnClickListener {
        showDeleteBarcodeDialog()
    }

    override fun requireBarcodeLive() = inventoryViewModel.mutableBarcodeLive

    override fun requireProductPairsLive() = inventoryViewModel.mutableProductInfoLive

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        val menu = binding.toolbar.menu
        // Each known item yields a direction. Unknown ids return the result of
        // super.onOptionsItemSelected without navigating.
        val direction = when (item.itemId) {
            R.id.menuItemStore -> InventoryFragmentDirections.actionInventoryFragmentToInventoryStoreFragment()
            R.id.menuItemQuery -> InventoryFragmentDirections.actionInventoryFragmentToInventoryQueryFragment()
            // Before settings load, this title is whatever the menu resource defines rather than
            // the store name.
            R.id.menuItemSettings -> InventoryFragmentDirections.actionInventoryFragmentToInventorySettingsFragment(
                menu.findItem(R.id.menuItemStore).title.toString()
            )
            else -> return super.onOptionsItemSelected(item)
        }
        findNavController().navigate(direction)
        return true
    }

    private fun showDeleteBarcodeDialog() {
        // The code comes from the displayed text, which the barcode observer sets to an empty
        // string when there is no barcode, so no dialog opens then.
        val code = binding.textViewBarcode.text.toString().trim()
        if(code.isEmpty()) return
        // Makes each mode render in the dialog as one pair with an empty key and its display
        // string.
        DeleteBarcodeMode.toPairsAction = {
            listOf(Pair("", getString(it.display)))
        }
        RecordDialog(
            getString(R.string.delete_barcode_record),
            SelectMode.Single,
            DeleteBarcodeMode.values().toList(),
            listOf(DeleteBarcodeMode.Default),
            {
                // The Default choice calls deleteInventoryWithDefaultBarcode and any other mode
                // calls deleteInventorysWithDefaultBarcode. Both report their outcome as a tip.
                if(this == DeleteBarcodeMode.Default) {
                    inventoryViewModel.deleteInventoryWithDefaultBarcode(code) {tip ->
                        showTips(getString(R.string.tips), tip)
                    }
                }else {
                    inventoryViewModel.deleteInventorysWithDefaultBarcode(code) {tip ->
                        showTips(getString(R.string.tips), tip)
                    }
                }
            }
        ).show(parentFragmentManager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit binding must be set here, since the observers and listeners attached in
        // onViewCreated all read it.
        binding = FragmentInventoryBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pairAdapter = PairAdapter()
        binding.toolbar.run {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        binding.recyclerView.run {
            adapter = pairAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }
        binding.imageViewBleScanner.setOnClickListener(bleScannerClickListener)
        binding.textViewBarcode.setOnClickListener(barcodeCountClickListener)
        binding.constraintLayoutCount.setOnClickListener(countClickListener)
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)
        binding.run {
            tvRecords.setOnClickListener(recordsClickListener)
        }
        binding.tvDelete.setOnClickListener(deleteClickListener)
        // Settings are requested before the barcode observer is attached, and that observer reads
        // settings.ask when a barcode arrives.
        inventoryViewModel.getSettings(actionAfterGetSettings)
        // Tied to viewLifecycleOwner, so these observers detach with the view and reattach to the
        // new binding when the view is recreated.
        inventoryViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        inventoryViewModel.countLive.observe(viewLifecycleOwner, countObserver)
        inventoryViewModel.productInfoLive.observe(viewLifecycleOwner,productInfoObserver)
    }
}
