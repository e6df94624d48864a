package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.DiffUtil
import com.jalvivio.yipandian.device.Bluetooth

/**
 * Same item when both have the same address; contents compare name and connect state.
 */
class BluetoothDiffCallback : DiffUtil.ItemCallback<Bluetooth>() {
    override fun areItemsTheSame(oldItem: Bluetooth, newItem: Bluetooth): Boolean {
        return oldItem.address == newItem.address
    }

    override fun areContentsTheSame(oldItem: Bluetooth, newItem: Bluetooth): Boolean {
        return oldItem.name == newItem.name && oldItem.connectState == newItem.connectState
    }

}
