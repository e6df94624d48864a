/*
 * Shows string pairs as two-text cells, with the first value in one view and the second value in
 * the other.
 */
package com.jalvivio.yipandian.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jalvivio.yipandian.databinding.CellPairBinding

class PairAdapter : ListAdapter<Pair<String, String>, PairViewHolder>(PairDiffCallback()) {
    override fun onBindViewHolder(holder: PairViewHolder, position: Int) {
        val pair = getItem(position)
        val binding = holder.binding
        binding.textViewFirst.text = pair.first
        binding.textViewSecond.text = pair.second
    }

    /**
     * No click listener is attached, so these cells are for display only.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairViewHolder {
        val binding = CellPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PairViewHolder(binding)
    }
}
