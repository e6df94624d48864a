/*
 * Shows Bluetooth devices in a RecyclerView list. Each cell shows the device's name and address,
 * plus one of three status views chosen from its connect state. Each holder gets a click listener
 * on its connect button when it is created, and that listener passes the clicked device to
 * connectAction. Binding then refreshes the texts and which status view is visible.
 */
package com.jalvivio.yipandian.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jalvivio.yipandian.databinding.CellBluetoothDeviceBinding
import com.jalvivio.yipandian.device.Bluetooth
import com.jalvivio.yipandian.device.ConnectState

class BluetoothAdapter(val connectAction: (Bluetooth) -> Unit) :
    ListAdapter<Bluetooth, BluetoothViewHolder>(
        BluetoothDiffCallback()
    ) {

    /**
     * Makes exactly one of the connect button, progress bar and status text visible and hides the
     * others as INVISIBLE, so they keep their layout space and the cell does not shift when the
     * state changes.
     */
    private fun setViewVisible(
        cellBinding: CellBluetoothDeviceBinding,
        child: View
    ) {
        val views = listOf(
            cellBinding.buttonConnect,
            cellBinding.progressBar2,
            cellBinding.textView,
        )
        views.forEach {
            it.visibility =
                if (it == child) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
        }
    }

    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {
        val bluetooth = getItem(position)
        val cellBinding = holder.binding
        cellBinding.textViewName.text = bluetooth.name
        cellBinding.textViewMac.text = bluetooth.address

        // None, DeviceConnectFailure and DeviceDisconnected show the connect button, connecting
        // shows the progress bar, and connected or failure to disconnect show the text; any other
        // state returns before setViewVisible, leaving visibility untouched.
        val child: View = when(bluetooth.connectState) {
            ConnectState.None -> cellBinding.buttonConnect

            ConnectState.DeviceConnecting -> cellBinding.progressBar2

            ConnectState.DeviceConnected -> {
                cellBinding.textView
            }

            ConnectState.DeviceConnectFailure, ConnectState.DeviceDisconnected -> {
                cellBinding.buttonConnect
            }

            ConnectState.DeviceDisconnectFailure -> {
                cellBinding.textView
            }
            else -> return
        }
        setViewVisible(cellBinding, child)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        val binding = CellBluetoothDeviceBinding.inflate(
            LayoutInflater.from(
                parent
                    .context
            ), parent, false
        )
        return BluetoothViewHolder(binding).apply {
            binding.buttonConnect.setOnClickListener {
                // The item is looked up at click time from the holder's current position, so the
                // single listener set at creation serves whichever device the recycled holder now
                // shows.
                val bluetooth = getItem(adapterPosition)
                connectAction(bluetooth)
            }
        }
    }
}
