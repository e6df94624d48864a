package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Same item when the keys (first) match; contents compare both values.
 */
class PairDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
    override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
        return oldItem.first == newItem.first
    }

    override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
        return oldItem == newItem
    }

}
