/*
 * Holds the device cell binding so BluetoothAdapter can reach the cell's views directly.
 */
package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.databinding.CellBluetoothDeviceBinding

class BluetoothViewHolder(
    val binding: CellBluetoothDeviceBinding,
) : RecyclerView.ViewHolder(binding.root)
