package com.jalvivio.yipandian.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentScannerBinding
import com.jalvivio.yipandian.device.Bluetooth
import com.jalvivio.yipandian.dialog.BluetoothDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.viewmodels.ScannerViewModel

/**
 * The Bluetooth scanner screen: the remembered scanner, its connect state and test scans; search
 * opens the device dialog to find and connect a scanner.
 */
class ScannerFragment : Fragment() {
    private val scannerViewModel: ScannerViewModel by activityViewModels()
    private lateinit var binding: FragmentScannerBinding
    private var testCount = 0

    private val bluetoothObserver = Observer<Bluetooth?> { bluetooth ->
        binding.textViewName.text = bluetooth?.name ?: ""
        binding.textViewMac.text = bluetooth?.address ?: ""
    }

    private val stateObserver = Observer<String> {
        binding.textViewConnectState.text = it
    }

    /**
     * Scans made here are only shown and counted. The barcode is cleared so the barcode screen
     * does not take it as a scan when its view comes back.
     */
    private val barcodeObserver = Observer<Barcode?> { barcode ->
        if (barcode == null || barcode.isEmpty) return@Observer
        scannerViewModel.setBarcode(null)
        testCount++
        binding.textViewBarcode.text = barcode.code
        binding.textViewTestCount.text = "${getString(R.string.test_scan_a)} $testCount"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.let { toolbar ->
            toolbar.setNavigationOnClickListener {
                toolbar.findNavController().navigateUp()
            }
        }
        binding.buttonSearch.setOnClickListener {
            BluetoothDialog(
                getString(R.string.search_device_a),
                getString(R.string.bluetooth_scanner_tip),
                scannerViewModel
            ).show(parentFragmentManager, tag)
        }
        scannerViewModel.bluetoothLive.observe(viewLifecycleOwner, bluetoothObserver)
        scannerViewModel.state.observe(viewLifecycleOwner, stateObserver)
        scannerViewModel.barcode.observe(viewLifecycleOwner, barcodeObserver)
    }
}
