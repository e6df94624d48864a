/*
 * Wraps the function cell binding so FunctionAdapter can set the icon and label directly.
 */
package com.jalvivio.yipandian.adapters

import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.databinding.CellFunctionBinding

class FunctionViewHolder(
    val binding: CellFunctionBinding,
) : RecyclerView.ViewHolder(binding.root)
