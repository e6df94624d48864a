/*
 * Shows a dialog that lists Bluetooth devices from a BluetoothViewModel, connects to a device when
 * its row is tapped, and restarts discovery when Refresh is pressed. onCreateDialog initializes
 * the view model and inflates the binding. It then wires the list adapter and buttons, and
 * observes three view model streams: the device list, the discovery state and the connect state.
 * The observers show the progress bar, tip text and refresh label, and refresh individual adapter
 * rows. Binding and adapter are lateinit, so every observer depends on onCreateDialog having set
 * them first.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.BluetoothAdapter
import com.jalvivio.yipandian.databinding.DialogBluetoothBinding
import com.jalvivio.yipandian.device.Bluetooth
import com.jalvivio.yipandian.device.ConnectState
import com.jalvivio.yipandian.device.DiscoveryState
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored
import com.jalvivio.yipandian.viewmodels.BluetoothViewModel

class BluetoothDialog(
    private val title: String = "",
    private val tip: String = "",
    // Null only in a dialog the system restores, which closes before it is built.
    private val viewModel: BluetoothViewModel? = null
) : DialogFragment() {
    /**
     * Force-unwraps the constructor argument, so any use throws if the dialog holds no view model.
     */
    private val bluetoothViewModel: BluetoothViewModel get() = viewModel!!
    private lateinit var binding: DialogBluetoothBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }
    private lateinit var bluetoothAdapter: BluetoothAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Runs before any observer below is attached.
        bluetoothViewModel.init()
        binding = DialogBluetoothBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext())
        return builder.setView(binding.root).create().apply {
            // A tapped row passes its Bluetooth item to connect; the row is redrawn later by
            // connectStateObserver, not here.
            bluetoothAdapter = BluetoothAdapter { bluetooth ->
                bluetoothViewModel.connect(bluetooth)
            }
            binding.apply {
                toolbar.apply {
                    title = this@BluetoothDialog.title
                    setNavigationOnClickListener {
                        dismiss()
                    }
                }
                recyclerView.apply {
                    adapter = bluetoothAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                    addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
                }
                textViewTip.text = tip
                buttonOK.setOnClickListener(okClickListener)
                buttonRefresh.setOnClickListener(refreshClickListener)
            }
            bluetoothViewModel.apply {
                // The fragment itself is the lifecycle owner, so these observers are removed when
                // the fragment is destroyed.
                bluetooths.observe(this@BluetoothDialog, bluetoothsObserver)
                discoveryState.observe(this@BluetoothDialog, discoveryStateObserver)
                connectState.observe(this@BluetoothDialog, connectStateObserver)
            }
            // Outside touches no longer close the dialog; the toolbar navigation, OK and back
            // still do.
            setCanceledOnTouchOutside(false)
        }
    }

    private val okClickListener = View.OnClickListener {
        dismiss()
    }

    private val refreshClickListener = View.OnClickListener {
        bluetoothViewModel.startDiscovery()
    }

    private val bluetoothsObserver = Observer<List<Bluetooth>> {
        bluetoothAdapter.submitList(it)
    }

    private val discoveryStateObserver = Observer<DiscoveryState> {
        // Both colors are resolved again on every state change.
        val red = ContextCompat.getColor(requireContext(), R.color.red)
        val black = ContextCompat.getColor(requireContext(), R.color.black)

        when (it) {
            DiscoveryState.DiscoveryStartFailure -> {
                binding.apply {
                    progressBar.visibility = View.INVISIBLE
                    textViewTip.text = getString(R.string.bluetooth_searching_failure)
                    textViewTip.setTextColor(red)
                }
            }
            DiscoveryState.DiscoveryStarted -> {
                binding.apply {
                    progressBar.visibility = View.VISIBLE
                    buttonRefresh.text = getString(R.string.searching)
                }
            }
            DiscoveryState.DiscoveryFinished -> {
                binding.apply {
                    progressBar.visibility = View.INVISIBLE
                    buttonRefresh.text = getString(R.string.refresh)
                }
            }
            // Assumes the newly found device was appended last: a list of size 3 notifies position
            // 2. Throws if the list value is null.
            DiscoveryState.DeviceFound -> {
                val position = bluetoothViewModel.bluetooths.value!!.size - 1
                bluetoothAdapter.notifyItemInserted(position)
            }
            else -> {
                binding.apply {
                    progressBar.visibility = View.INVISIBLE
                    textViewTip.text = tip
                    textViewTip.setTextColor(black)
                }
            }
        }
    }

    private val connectStateObserver = Observer<ConnectState> {
        val position = bluetoothViewModel.bluetoothPosition
        // A negative position means no row is tracked; a position of 2 redraws only row 2.
        if (position >= 0) {
            bluetoothAdapter.notifyItemChanged(position)
        }
    }
}
