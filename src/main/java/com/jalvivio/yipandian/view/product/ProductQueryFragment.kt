/*
 * Shows the barcode held in the shared product view model and lists the product's key/value pairs
 * for it. The view model is scoped to the activity, so the barcode and product list persist across
 * navigation between fragments. Once the view exists, two observers push the barcode into the text
 * views and the pairs into the recycler view. A barcode not yet handled is marked handled and
 * triggers a lookup, whose callback opens the create-product dialog. The two require overrides
 * give the base class the live data it writes scanned barcodes and product pairs into.
 */
package com.jalvivio.yipandian.view.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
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
import com.jalvivio.yipandian.databinding.FragmentQueryProductBinding
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.ProductViewModel
import kotlin.Pair

class ProductQueryFragment : BarcodeFragment() {

    private val productViewModel: ProductViewModel by activityViewModels()
    private lateinit var binding: FragmentQueryProductBinding
    private lateinit var pairAdapter: PairAdapter

    /**
     * LiveData hands its last value to each newly attached observer, which happens whenever the
     * view is recreated, for example on returning from another screen.
     */
    private val barcodeObserver = Observer<Barcode> {
        binding.textViewBarcode.text = it.code
        binding.textViewBarcodeType.text = it.toString(requireContext())
        // The flag lives on the Barcode object, so a redelivered barcode only refreshes the labels
        // and does not repeat the lookup or reopen the dialog.
        if (!it.handled) {
            it.handled = true
            productViewModel.getProductKeyValues(it.code) {
                showCreateProductDialog(it.code)
            }
        }
    }

    private val productInfoObserver = Observer<List<Pair<String, String>>> {
        pairAdapter.submitList(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQueryProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers are attached below, because
        // productInfoObserver uses the lateinit pairAdapter and may run as soon as it is
        // registered.
        pairAdapter = PairAdapter()

        binding.toolbar.apply {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        binding.recyclerView.apply {
            adapter = pairAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }

        binding.imageViewBleScanner.setOnClickListener(bleScannerClickListener)
        binding.textViewBarcode.setOnClickListener(barcodeClickListener)
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // they never write into a binding that has been replaced.
        productViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        productViewModel.productInfoLive.observe(viewLifecycleOwner, productInfoObserver)
    }

    /**
     * The base class writes scanned barcodes here, which reach barcodeObserver through
     * barcodeLive.
     */
    override fun requireBarcodeLive(): MutableLiveData<Barcode> = productViewModel.mutableBarcodeLive

    override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> = productViewModel.mutableProductInfoLive

    /**
     * The three known items navigate and return true to mark the click as consumed; any other item
     * is passed to the fragment's onOptionsItemSelected, whose result is returned.
     */
    private val menuItemClickListener: Toolbar.OnMenuItemClickListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menuItemProduct -> findNavController().navigate(R.id.action_productQueryFragment_to_productFragment)
            R.id.menuItemField -> findNavController().navigate(R.id.action_productQueryFragment_to_productFieldFragment)
            R.id.menuItemSettings -> findNavController().navigate(R.id.action_productQueryFragment_to_productSettingsFragment)
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(it)
        }
        true
    }
}
