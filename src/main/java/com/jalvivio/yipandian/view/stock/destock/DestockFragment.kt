/*
 * Fragment screen for destocking scanned barcodes: it shows the current barcode, its count,
 * product detail pairs and per-store totals, and links to the query, settings and store screens
 * and to a delete-record dialog. State comes from an activity-scoped DestockViewModel through
 * LiveData observers registered in onViewCreated. Each new barcode is marked handled and then
 * either opens a count dialog or is destocked at once. Loaded settings set the toolbar store title
 * and bind the category and total counts for that store, and the two overrides at the end give
 * BarcodeFragment the view model's writable barcode and product LiveData.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.databinding.FragmentDestockBinding
import com.jalvivio.yipandian.dialog.RecordDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.DeleteBarcodeMode
import com.jalvivio.yipandian.models.DestockSettings
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockFragment : BarcodeFragment() {

    /**
     * Scoped to the activity, so the same settings and barcode state are shared with the query,
     * settings and store fragments reached from here.
     */
    private val destockViewModel: DestockViewModel by activityViewModels()
    private lateinit var pairAdapter: PairAdapter
    private lateinit var binding: FragmentDestockBinding


    /**
     * LiveData hands the latest barcode to a newly attached observer, so a barcode already
     * processed only has its count refreshed instead of being destocked again.
     */
    private val barcodeObserver = Observer<Barcode> {

        if (null == it) {
            binding.textViewBarcode.text = ""
            binding.textViewBarcodeType.text = getString(R.string.bits)
        } else {
            binding.textViewBarcode.text = it.code
            binding.textViewBarcodeType.text = it.toString(requireContext())
            if (it.handled) {
                destockViewModel.refreshCount(it)
            } else {
                // Set before the dialog or the destock call, so a later redelivery of this same
                // object takes the refresh branch.
                it.handled = true
                // With asking enabled, a barcode not yet asked about opens the count dialog.
                // Otherwise it is destocked directly, and the callback given to handleDestock
                // opens the create-product dialog for this code.
                if (destockViewModel.settings.ask && !it.asked) {
                    showInputBarcodeCountDialog(it)
                } else {
                    destockViewModel.handleDestock(it) {
                        showCreateProductDialog(it.code)
                    }
                }
            }
        }
    }

    private val countObserver = Observer<Int> {
        binding.textViewCount.text = it.toString()
    }

    private val productInfoObserver = Observer<List<Pair<String, String>>> {
        pairAdapter.submitList(it)
    }

    /**
     * Called with the loaded settings. The store name sets the menu title and selects which
     * category and total counts are observed, both bound to the view lifecycle.
     */
    private val actionAfterGetSettings: (DestockSettings) -> Unit = { it: DestockSettings ->
        binding.toolbar.post {
            val name = it.store.name
            binding.toolbar.menu.findItem(R.id.menuItemStore).title = name
            destockViewModel.getCategoryCountLive(name).observe(viewLifecycleOwner) { count ->
                if (null != count) {
                    binding.textViewCategoryCount.text = "${getString(R.string.category)}:$count"
                }
            }
            destockViewModel.getCountLive(name).observe(viewLifecycleOwner) { count ->
                if (null != count) {
                    binding.textViewTotalCount.text = "${getString(R.string.total_count)}:$count"
                }
            }
        }
    }

    /**
     * Every known item navigates and returns true. Any other id is passed to
     * super.onOptionsItemSelected and its result returned.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {


        var destination: NavDirections? = null

        when (it.itemId) {
            R.id.menuItemQuery -> destination =
                DestockFragmentDirections.actionDestockFragmentToDestockQueryFragment()
            // The settings screen receives the current store as a navigation argument.
            R.id.menuItemSettings -> destination =
                DestockFragmentDirections.actionDestockFragmentToDestockSettingsFragment(
                    destockViewModel.store
                )
            R.id.menuItemStore -> destination =
                DestockFragmentDirections.actionDestockFragmentToDestockStoreFragment()
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(it)
        }

        findNavController().navigate(destination)
        true
    }

    /**
     * Limits the query condition to the current store and saves the settings. Navigation to the
     * query screen is posted from the update callback, so it happens only after updateSettings
     * calls back.
     */
    private val recordsClickListener = View.OnClickListener {
        destockViewModel.settings.queryCondition.stores = listOf(destockViewModel.settings.store)
        destockViewModel.updateSettings(destockViewModel.settings) {
            post {
                findNavController().navigate(DestockFragmentDirections.actionDestockFragmentToDestockQueryFragment())
            }
        }
    }

    /**
     * The barcode is read from the displayed text. Blank text means no barcode is shown, so no
     * dialog opens.
     */
    private fun showDeleteBarcodeDialog(){
        val barcode = binding.textViewBarcode.text.toString().trim()
        if(barcode.isEmpty()){
            return
        }

        // toPairsAction is set on DeleteBarcodeMode itself, so each mode is listed as one pair
        // holding its display string.
        DeleteBarcodeMode.toPairsAction = {
            listOf(Pair("",getString(it.display)))
        }

        // Single-choice dialog with Default preselected. The callback runs with the chosen mode as
        // this: Default calls deleteDestockWithDefaultBarcode, any other mode calls
        // deleteDestocksWithDefaultBarcode, and both show the returned tip.
        RecordDialog(getString(R.string.delete_barcode_record)
            ,SelectMode.Single,DeleteBarcodeMode.values().toList(), listOf(DeleteBarcodeMode.Default), {

            if(this == DeleteBarcodeMode.Default){
                destockViewModel.deleteDestockWithDefaultBarcode(barcode){tip->
                    showTips(getString(R.string.tips),tip)
                }
            }else{
                destockViewModel.deleteDestocksWithDefaultBarcode(barcode){tip->
                    showTips(getString(R.string.tips),tip)
                }
            }
        }).show(parentFragmentManager,tag)
    }

    private val deleteClickListener = View.OnClickListener {
        showDeleteBarcodeDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDestockBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the RecyclerView below attaches it and before productInfoObserver can
        // submit a list to it.
        pairAdapter = PairAdapter()
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }


        binding.toolbar.setOnMenuItemClickListener(menuItemClickListener)

        binding.recyclerView.apply {
            adapter = pairAdapter
            layoutManager = LinearLayoutManager(requireContext())

            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }

        // These listeners are not declared here, so they come from BarcodeFragment.
        binding.imageViewBleScanner.setOnClickListener(bleScannerClickListener)
        binding.textViewBarcode.setOnClickListener(barcodeCountClickListener)

        binding.constraintLayoutCount.setOnClickListener(countClickListener)
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)
        binding.tvRecords.setOnClickListener(recordsClickListener)
        binding.tvDelete.setOnClickListener(deleteClickListener)
        // Each call adds new count observers through actionAfterGetSettings, all tied to this
        // view's lifecycle.
        destockViewModel.getSettings(actionAfterGetSettings)

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // attached again when it is recreated.
        destockViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        destockViewModel.countLive.observe(viewLifecycleOwner, countObserver)
        destockViewModel.productInfoLive.observe(viewLifecycleOwner, productInfoObserver)


    }

    /**
     * Gives BarcodeFragment the view model's writable barcode LiveData, which barcodeObserver
     * above watches through barcodeLive.
     */
    override fun requireBarcodeLive(): MutableLiveData<Barcode> {
        return destockViewModel.mutableBarcodeLive
    }

    override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> {
        return destockViewModel.mutableProductInfoLive
    }


}
