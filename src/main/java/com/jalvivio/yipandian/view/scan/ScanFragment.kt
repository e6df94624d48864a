/*
 * Shows the latest scanned barcode and passes each new barcode to the shared ScanViewModel once.
 * Barcodes arrive through the view model's barcodeLive. Its observer fills the three text views
 * and then, if the barcode is not yet marked handled, marks it and calls handleBarcode.
 * requireBarcodeLive gives the base BarcodeFragment the view model's mutable barcode LiveData. The
 * binding is created in onCreateView, and it must exist before onViewCreated attaches the toolbar,
 * the click listeners and the observer.
 */
package com.jalvivio.yipandian.view.scan

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentScanBinding
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.utils.ExtensionClass.copyToClipboard
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.ScanViewModel

class ScanFragment : BarcodeFragment() {
    private lateinit var binding: FragmentScanBinding
    /**
     * Because the view model is scoped to the activity, the last barcode is kept when this
     * fragment's view is destroyed and later re-created.
     */
    private val scanViewModel: ScanViewModel by activityViewModels()
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            // The copied text is what textViewBarcode currently shows, under the clipboard label
            // "code".
            R.id.menuItemCopy -> {
                requireContext().copyToClipboard("code", binding.textViewBarcode.text.toString())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    private val barcodeObserver = Observer<Barcode> { barcode ->
        binding.textViewBarcode.text = barcode.code
        binding.textViewBarcodeType.text = barcode.toString(requireContext())
        binding.textViewContent.text = barcode.code
        // LiveData delivers its latest value again to each new view. The text views are always
        // refilled, but a barcode already marked handled returns here so it is not handled a
        // second time.
        if (barcode.handled) {
            return@Observer
        }
        // The flag is set on the Barcode object before the call, so any later redelivery of this
        // same object stops at the check above.
        barcode.handled = true
        scanViewModel.handleBarcode(barcode.code) { }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener { findNavController().navigateUp() }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        binding.textViewContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.imageViewBleScanner.setOnClickListener(bleScannerClickListener)
        binding.textViewBarcode.setOnClickListener(barcodeClickListener)
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)
        // Observing with viewLifecycleOwner stops the observer when the view is destroyed. The
        // next onViewCreated registers it again and receives the current barcode.
        scanViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)

    }

    /**
     * Returns the view model's mutable source of barcodeLive, so a value the base class posts here
     * reaches barcodeObserver.
     */
    override fun requireBarcodeLive(): MutableLiveData<Barcode> {
        return scanViewModel.mutableBarcodeLive
    }

    override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> {
        TODO("Not yet implemented")
    }

}
