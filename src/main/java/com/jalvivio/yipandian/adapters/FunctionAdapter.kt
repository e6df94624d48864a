/*
 * Lists app functions as cells showing an icon and a label, both taken from resource ids. Tapping
 * a cell passes that function's NavDirections to functionClick, so the caller does the actual
 * navigation. Click listeners are attached once per holder when it is created.
 */
package com.jalvivio.yipandian.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.ListAdapter
import com.jalvivio.yipandian.databinding.CellFunctionBinding
import com.jalvivio.yipandian.models.Function

class FunctionAdapter(val functionClick: (NavDirections) -> Unit) :
    ListAdapter<Function, FunctionViewHolder>(
        FunctionDiffCallback()
    ) {
    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        val function = getItem(position)
        val cellBinding = holder.binding
        cellBinding.imageView.setImageResource(function.iconResId)
        cellBinding.textView.setText(function.nameResId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        val binding = CellFunctionBinding.inflate(
            LayoutInflater.from(
                parent
                    .context
            ), parent, false
        )
        return FunctionViewHolder(binding).apply {
            // The whole cell is the touch target, and the item is resolved from adapterPosition
            // when clicked.
            itemView.setOnClickListener {
                functionClick(getItem(adapterPosition).directions)
            }
        }
    }
}
