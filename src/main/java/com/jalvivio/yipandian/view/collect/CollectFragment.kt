/*
 * Shows the latest scanned barcode and its product details, records each new barcode as a collect
 * entry for the current store, and links to the store, settings and query screens. The two
 * overrides give the base class the shared CollectViewModel's barcode and product-pair LiveData,
 * and barcodeObserver and productInfoObserver read from them. Every listener and observer uses
 * binding, so onCreateView must run first. onViewCreated then sets up the toolbar, list and
 * buttons, loads the settings and starts observing. The settings callback fills in the store title
 * and the category and total counts.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.databinding.FragmentCollectBinding
import com.jalvivio.yipandian.dialog.RecordDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.CollectSettings
import com.jalvivio.yipandian.models.DeleteBarcodeMode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.Utils
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectFragment: BarcodeFragment() {
    lateinit var binding: FragmentCollectBinding
    /**
     * Scoped to the activity, so the same settings and barcode state are still there after
     * navigating to the store, settings or query screens and back.
     */
    internal val collectViewModel: CollectViewModel by activityViewModels()
    private lateinit var pairAdapter: PairAdapter

    override fun requireBarcodeLive(): MutableLiveData<Barcode> = collectViewModel.mutableBarcodeLive
    override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> =
        collectViewModel.mutableProductInfoLive

    private val barcodeObserver = Observer<Barcode?> { barcode ->
        if (barcode == null) {
            binding.textViewBarcode.text = ""
            binding.textViewBarcodeType.text = getString(R.string.bits)
            binding.textViewTime.text = ""
            return@Observer
        }

        binding.textViewBarcode.text = barcode.code
        binding.textViewBarcodeType.text = barcode.toString(requireContext())
        binding.textViewTime.text = barcode.timeSec

        // LiveData hands its last value to each new observer, for example when the view is rebuilt
        // on return from the query screen. The handled flag keeps that same barcode from being
        // inserted a second time.
        if (barcode.handled) return@Observer
        else barcode.handled = true
        // First action: the barcode was already collected; second: no product exists for it yet
        collectViewModel.insertCollect(barcode, {
            Utils.play(requireContext(), R.raw.error)
            showTips(R.string.tips, R.string.repeat_barcode)
        }, { showCreateProductDialog(barcode.code) })
    }

    private val productInfoObserver = Observer<List<Pair<String, String>>> { list ->
        pairAdapter.submitList(list)
    }

    /**
     * Runs when getSettings finishes. It titles the store menu item with the store name and
     * observes that store's counts, shown as the label, a colon and the count.
     */
    private val actionAfterGetSettings: (CollectSettings) -> Unit = { settings ->
        post {
            val store = settings.store
            val storeName = store.name
            binding.toolbar.menu.findItem(R.id.menuItemStore).title = storeName

            collectViewModel.getCategoryCountLive(storeName).observe(viewLifecycleOwner) { categoryCount ->
                binding.textViewCategoryCount.text = getString(R.string.category) + ":" + categoryCount
            }

            collectViewModel.getCountLive(storeName).observe(viewLifecycleOwner) { totalCount ->
                binding.textViewTotalCount.text = getString(R.string.total_count) + ":" + totalCount
            }
        }
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        val direction = when (item.itemId) {
            R.id.menuItemStore -> {
                CollectFragmentDirections.actionCollectFragmentToCollectStoreFragment()
            }
            R.id.menuItemSettings -> {
                // Passes the view model's current store as an argument to the settings screen.
                CollectFragmentDirections.actionCollectFragmentToCollectSettingsFragment(collectViewModel.store)
            }
            R.id.menuItemQuery -> {
                CollectFragmentDirections.actionCollectFragmentToCollectQueryFragment()
            }
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(item)
        }
        findNavController().navigate(direction)
        return@OnMenuItemClickListener true
    }

    private val recordsClickListener = View.OnClickListener {
        // Limits the query condition to the current store. Navigation waits for updateSettings to
        // call back, so the query screen opens with the saved condition.
        collectViewModel.settings.queryCondition.stores = listOf(collectViewModel.settings.store)
        collectViewModel.updateSettings(collectViewModel.settings) {
            post {
                val direction = CollectFragmentDirections.actionCollectFragmentToCollectQueryFragment()
                findNavController().navigate(direction)
            }
        }
    }

    private val deleteClickListener = View.OnClickListener {
        showDeleteBarcodeDialog()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentCollectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before productInfoObserver is registered below, because that observer
        // calls submitList on this lateinit field.
        pairAdapter = PairAdapter()

        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener {
                    findNavController().navigateUp()
                }

                setOnMenuItemClickListener (menuItemClickListener)
            }

            recyclerView.apply {
                adapter = pairAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
            }

            imageViewBleScanner.setOnClickListener (bleScannerClickListener)
            textViewBarcode.setOnClickListener (barcodeClickListener)
            floatingActionButtonCamera.setOnClickListener (cameraClickListener)

            tvRecords.setOnClickListener(recordsClickListener)
            tvDelete.setOnClickListener(deleteClickListener)
        }

        // The observers use viewLifecycleOwner, so they are removed when this view is destroyed
        // and re-added when onViewCreated runs again.
        collectViewModel.getSettings(actionAfterGetSettings)
        collectViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        collectViewModel.productInfoLive.observe(viewLifecycleOwner, productInfoObserver)
    }

    private fun showDeleteBarcodeDialog() {
        // Uses the barcode shown on screen, so the dialog does not open after barcodeObserver has
        // cleared it for a null value.
        val barcode = binding.textViewBarcode.text.toString().trim()
        if (barcode.isEmpty()) return

        // Sets a shared callback on the enum before each dialog. Each mode becomes a pair with an
        // empty first value and its display string.
        DeleteBarcodeMode.toPairsAction = {
            listOf("" to getString(it.display))
        }
        // Single selection with Default preselected. Inside the callback, this is the chosen mode.
        RecordDialog(getString(R.string.delete_barcode_record), SelectMode.Single,
            DeleteBarcodeMode.values().toList(), listOf(DeleteBarcodeMode.Default), {
                // Default calls deleteCollectWithDefaultBarcode and any other mode calls
                // deleteCollectsWithDefaultBarcode. Either way, the message passed back is shown
                // as a tip.
                if (this == DeleteBarcodeMode.Default) {
                    collectViewModel.deleteCollectWithDefaultBarcode(barcode) {
                        showTips(getString(R.string.tips), it)
                    }
                } else {
                    collectViewModel.deleteCollectsWithDefaultBarcode(barcode) {
                        showTips(getString(R.string.tips), it)
                    }
                }
            }
        ).show(parentFragmentManager, tag)
    }
}
