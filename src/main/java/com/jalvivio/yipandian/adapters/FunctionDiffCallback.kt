/*
 * Tells DiffUtil that two functions are the same item only if they are one instance, and unchanged
 * when their name resource ids match.
 */
package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.DiffUtil
import com.jalvivio.yipandian.models.Function

class FunctionDiffCallback : DiffUtil.ItemCallback<Function>() {
    override fun areItemsTheSame(oldItem: Function, newItem: Function): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Function, newItem: Function): Boolean {
        return oldItem.nameResId == newItem.nameResId
    }

}
