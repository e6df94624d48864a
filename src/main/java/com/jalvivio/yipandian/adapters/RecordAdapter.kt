/*
 * Shows IRecord rows as checkable colored text and tracks selection in one of three modes fixed at
 * construction. A click or long press on a row goes to the currentPosition setter in Single mode,
 * or to toggleSelectedState or addSelectedPosition in Multiple mode. Each change calls
 * notifyItemChanged, so onBindViewHolder redraws the checkbox from current or selectedPositions.
 * Selection is kept as indexes into currentList, not ids, so setCurrentPositionById and
 * setSelectedItems resolve uuids against whatever list is loaded when they are called. Calling a
 * member meant for another mode throws Exception.
 */
package com.jalvivio.yipandian.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.databinding.CellRecordBinding

class RecordAdapter<T : IRecord>(context: Context, selectMode: SelectMode) :
    ListAdapter<T, RecordViewHolder>(RecordDiffCallback()) {

    private val selectMode: SelectMode = selectMode
    private val idLabel: String = context.getString(R.string.id)
    private val labelColor: Int = ContextCompat.getColor(context, R.color.colorOnBackgroundSecond)
    private val valueColor: Int = ContextCompat.getColor(context, R.color.colorOnBackground)
    /**
     * -1 means no row. Single mode reads it as the current row; Multiple mode keeps the last row
     * added or toggled on, which currentItem returns.
     */
    private var current: Int = -1

    /**
     * Positions into currentList, each held at most once because adding checks contains first.
     * This is the live backing list, not a copy.
     */
    val selectedPositions = mutableListOf<Int>()


    /**
     * The listeners are set once per holder and read holder.adapterPosition when the tap happens,
     * so a recycled holder reports the row it shows now.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding: CellRecordBinding =
            CellRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder: RecordViewHolder = RecordViewHolder(binding)
        binding.root.setOnClickListener {
            if (selectMode == SelectMode.Single) {
                // A holder that is being removed reports -1 (RecyclerView.NO_POSITION), which the
                // setter treats as no row.
                currentPosition = holder.adapterPosition
            } else if (selectMode == SelectMode.Multiple) {
                toggleSelectedState(holder.adapterPosition)
            }
        }
        // A long press only adds, never removes. In Multiple mode it is consumed, after showing any
        // context menu, so the click that ends it does not toggle the row off again; otherwise
        // returning false leaves the long press unconsumed.
        binding.root.setOnLongClickListener {
            if (selectMode == SelectMode.Single) {
                currentPosition = holder.adapterPosition
            } else if (selectMode == SelectMode.Multiple) {
                addSelectedPosition(holder.adapterPosition)
                it.showContextMenu()
                return@setOnLongClickListener true
            }
            false
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val item: IRecord? = getItem(position)
        val binding: CellRecordBinding = holder.binding
        // None mode sets no checked state here.
        if (selectMode == SelectMode.Single) {
            binding.checkedTextView.isChecked = currentPosition == position
        } else if (selectMode == SelectMode.Multiple) {
            binding.checkedTextView.isChecked = selectedPositions.contains(position)
        }
        // Each pair adds its label in labelColor, two spaces, then its value in valueColor and a
        // newline, and pairs labeled with the id string are left out. For example, if the id
        // string were "ID", the pairs ("ID","5") and ("Name","Pen") would render as "Name  Pen".
        item!!.pairs.let { pairs: List<Pair<String, String>> ->
            SpannableStringBuilder().apply {
                for (pair: Pair<String, String> in pairs) {
                    if (pair.first == idLabel) {
                        continue
                    }
                    append(pair.first, ForegroundColorSpan(labelColor), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append("  ")
                        .append(pair.second, ForegroundColorSpan(valueColor), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append('\n')
                }
                // Trimming drops the trailing newline left by the last pair, as well as any
                // leading or trailing spaces.
                binding.checkedTextView.text = trim('\n', ' ')
            }
        }
    }


    var currentPosition: Int
        get() = current
        set(position) {
            // Both the old row and the new row are redrawn, but only if they fall inside the list.
            // With current 2, a list of 4 rows and a new position 5, only row 2 is redrawn, and
            // current is still stored as 5.
            if (selectMode != SelectMode.Single) {
                throw Exception("Only support single select mode");
            }
            if (current != position) {
                val lastPosition: Int = current
                current = position
                if (lastPosition in 0..<currentList.size) {
                    notifyItemChanged(lastPosition)
                }
                if (current in 0..<currentList.size) {
                    notifyItemChanged(current)
                }
            }
        }

    fun setCurrentPositionById(id: Long) {
        if (selectMode != SelectMode.Single) {
            throw Exception("Only support single select mode");
        }
        // indexOfFirst gives -1 when no uuid matches, which clears the current row and redraws the
        // old one.
        currentPosition = currentList.indexOfFirst { record: T -> record.uuid == id }
    }

    /**
     * Adds to the existing selection without clearing it. Items not found in currentList are
     * skipped, and items already selected are ignored.
     */
    fun setSelectedItems(items: List<T>) {
        if (selectMode != SelectMode.Multiple) {
            throw Exception("Only support multiple select mode");
        }
        for (item in items) {
            addSelectedPositionById(item.uuid)
        }
    }

    private fun addSelectedPositionById(id: Long) {
        if (selectMode != SelectMode.Multiple) {
            throw Exception("Only support multiple select mode");
        }
        val index = currentList.indexOfFirst { record: T -> record.uuid == id }
        if (index >= 0) {
            addSelectedPosition(index)
        }
    }

    fun addSelectedPosition(position: Int) {
        if (selectMode != SelectMode.Multiple) {
            throw Exception("Only support multiple select mode");
        }
        // current moves even when the row was already selected.
        current = position
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position)
            notifyItemChanged(position)
        }
    }

    private fun toggleSelectedState(position: Int) {
        if (selectMode != SelectMode.Multiple) {
            throw Exception("Only support multiple select mode");
        }
        // Turning a row off leaves current unchanged, so currentItem can still return that row.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
            current = position
        }
        notifyItemChanged(position)
    }

    fun clearSelection(positions: List<Int>) {
        if (selectMode != SelectMode.Multiple) {
            throw Exception("Only support multiple select mode");
        }
        // No rows are redrawn here, so their checkboxes keep showing checked until those rows are
        // bound again.
        selectedPositions.removeAll(positions)
    }

    fun reverse() {
        // A single row keeps its order. Stored positions are not remapped and point into the new
        // order.
        if (currentList.size > 1) {
            submitList(currentList.reversed())
        }
    }

    val currentItem: T?
        get() {
            // Single and Multiple modes both use current.
            if (selectMode == SelectMode.None) {
                throw Exception("Not support none select mode");
            }
            // In Multiple mode this is the last added or toggled-on row. A position past the end of a
            // list that has since shrunk gives null.
            return currentList.getOrNull(currentPosition)
        }

    val selectedItems: List<T>
        get() {
            if (selectMode != SelectMode.Multiple) {
                throw Exception("Only support multiple select mode");
            }
            // Items come out in the order the positions were added, not in list order; for
            // example, positions [3, 0] give [item 3, item 0]. Any stored position past the end of
            // currentList makes slice throw.
            return ArrayList(currentList.slice(selectedPositions))
        }
}
