/*
 * Holds one inflated record cell binding so the adapter can reach its views.
 */
package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.databinding.CellRecordBinding

class RecordViewHolder(val binding: CellRecordBinding) : RecyclerView.ViewHolder(binding.root)
