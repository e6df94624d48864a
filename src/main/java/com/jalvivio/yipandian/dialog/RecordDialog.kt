/*
 * Shows records in a dialog where, depending on selectMode, the user picks none, one or several.
 * onCreateDialog wires the toolbar, an adapter-backed RecyclerView and the OK and Cancel buttons,
 * then submits records and applies the preselection. On OK the choice is read from the adapter and
 * the dialog dismissed; only then does singleAction or multipleAction receive it.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.databinding.DialogCheckableStringsBinding
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored

/**
 * With no arguments it shows an empty untitled list with no selection, and both actions do
 * nothing.
 */
class RecordDialog<T : IRecord>(
    private val title: String = "",
    private val selectMode: SelectMode = SelectMode.None,
    private val records: List<T> = listOf(),
    private val selectedRecords: List<T> = listOf(),
    private val singleAction: T.() -> Unit = { },
    private val multipleAction: List<T>.() -> Unit = { }
) :
    DialogFragment() {

    // Both are assigned in onCreateDialog, and the click listeners read recordAdapter, so they
    // only work once the dialog has been built.
    private lateinit var recordAdapter: RecordAdapter<T>
    private lateinit var binding: DialogCheckableStringsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    // The when has only its else branch, so every toolbar menu item goes to the fragment's
    // onOptionsItemSelected.
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        return@OnMenuItemClickListener when (item.itemId) {
            else -> super.onOptionsItemSelected(item)
        }
    }

    private val okClickListener = View.OnClickListener {
        when (selectMode) {
            SelectMode.Single -> {
                // If there is no current item, nothing happens and the dialog stays open.
                recordAdapter.currentItem?.let {
                    dismiss()
                    it.let(singleAction)
                }
            }
            SelectMode.Multiple -> {
                // The selection is captured before dismiss, so the action still receives it after
                // the dialog is gone.
                val selected = recordAdapter.selectedItems
                dismiss()
                selected.let(multipleAction)
            }
            else -> {
                dismiss()
            }
        }
    }

    private val cancelClickListener = View.OnClickListener {
        dismiss()
    }

    // Checks the preselection against the mode: None allows none, Single allows at most one and
    // marks it by uuid, and Multiple passes the whole list. For example, two preselected records
    // in Single mode throw.
    private fun setSelectedItems() {
        when (selectMode) {
            SelectMode.None -> {
                if (selectedRecords.isNotEmpty())
                    throw Exception("")
            }
            SelectMode.Single -> {
                if (selectedRecords.size > 1)
                    throw Exception("")
                if (selectedRecords.size == 1)
                    recordAdapter.setCurrentPositionById(selectedRecords[0].uuid)
            }
            else -> {
                recordAdapter.setSelectedItems(selectedRecords)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogCheckableStringsBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.setView(binding.root).create()

        //Toolbar
        binding.toolbar.apply {
            this.title = this@RecordDialog.title
            // Closing through the navigation icon runs neither action.
            setNavigationOnClickListener { dialog.dismiss() }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        //adapter
        recordAdapter = RecordAdapter(requireContext(), selectMode)
        //RecyclerView
        binding.recyclerView.apply {
            adapter = recordAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }

        //Buttons
        binding.buttonOK.setOnClickListener(okClickListener)
        binding.buttonCancel.setOnClickListener(cancelClickListener)

        recordAdapter.submitList(records)
        // This runs after submitList, so the preselection applies to records the adapter already
        // holds.
        setSelectedItems()
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
