package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.DiffUtil
import com.jalvivio.yipandian.data.entity.IRecord

/**
 * Same item when the uuids match; contents compare the shown pairs.
 */
class RecordDiffCallback<T : IRecord> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.uuid == newItem.uuid
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.pairs == newItem.pairs
    }

}
