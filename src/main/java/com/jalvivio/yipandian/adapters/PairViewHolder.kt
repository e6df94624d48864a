/*
 * Keeps the pair cell binding so PairAdapter can set both texts.
 */
package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.databinding.CellPairBinding

class PairViewHolder(val binding: CellPairBinding) : RecyclerView.ViewHolder(binding.root)
