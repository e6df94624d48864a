/*
 * Shows and edits the list of equality rules of one filter project, which it takes from the
 * activity-scoped FilterViewModel. onViewCreated must run first: it picks the project and builds
 * the adapter that every dialog uses. The toolbar's add item and the row context menu (edit,
 * delete) open dialogs. Each dialog callback changes the project's filterRuleEquals directly, then
 * either submits a fresh copy of the list to the adapter or tells the adapter that one row
 * changed.
 */
package com.jalvivio.yipandian.view.filter.rule

import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.data.entity.filter.FilterRuleEqual
import com.jalvivio.yipandian.databinding.FragmentFilterEqualBinding
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.viewmodels.FilterViewModel

class FilterEqualFragment : Fragment() {
    private val filterViewModel: FilterViewModel by activityViewModels()
    private lateinit var binding: FragmentFilterEqualBinding
    private val args: FilterEqualFragmentArgs by navArgs()
    /**
     * Set in onViewCreated; using it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var recordAdapter: RecordAdapter<FilterRuleEqual>
    /**
     * The object returned by the view model, so rule edits made here are made on that object, not
     * on a local list.
     */
    internal lateinit var filterProjectWithRules: FilterProjectWithRules

    /**
     * Returns true only for the add item; any other id goes to Fragment.onOptionsItemSelected.
     */
    private val menuItemClickListener =
        Toolbar.OnMenuItemClickListener { menuItem ->
            return@OnMenuItemClickListener when (menuItem.itemId) {
                R.id.menuItemAdd -> {
                    showCreateRuleDialog()
                    true
                }
                else -> {
                    super.onOptionsItemSelected(menuItem)
                }
            }
        }

    /**
     * The dialog callback returns a Pair of (accepted, message); an empty name or a value already
     * in the list gives false plus a warning text.
     */
    private fun showCreateRuleDialog(){
        val titleString = getString(R.string.create_new_rule)
        val textInputs = listOf(TextInput(getString(R.string.name), "", true, true, InputType.TYPE_CLASS_TEXT))
        InputDialog(titleString, textInputs) {
            if (textInputs[0].value.toString().isNotEmpty()) {
                val value = textInputs[0].value.toString()
                // The duplicate test is an exact, case-sensitive string match, so "abc" is refused
                // when "abc" exists but "ABC" is accepted.
                val isRepeat = filterProjectWithRules.filterRuleEquals.any { it.value == value }
                if (isRepeat) {
                    return@InputDialog Pair(false, getString(R.string.repeat))
                }
                val newFilterRuleEqual = FilterRuleEqual(0L, 0L, value)
                filterProjectWithRules.filterRuleEquals.add(newFilterRuleEqual)
                // toList() gives a snapshot, so the adapter does not share the mutable list that
                // the dialogs keep changing.
                recordAdapter.submitList(filterProjectWithRules.filterRuleEquals.toList())
                return@InputDialog Pair(true, "")
            } else {
                return@InputDialog Pair(false, getString(R.string.empty_name_warning))
            }
        }.show(parentFragmentManager, tag)
    }

    private fun showDeleteRuleDialog(){
        // Read before the dialog opens, so the delete acts on the rows selected at long-press
        // time; with nothing selected no dialog is shown.
        val activeItems = recordAdapter.selectedItems
        if (activeItems.isEmpty()) {
            return
        }
        val titleString = getString(R.string.tips)
        val messageString = getString(R.string.delete_rule_warning)
        val positiveString = getString(R.string.go_on)
        val negativeString = getString(R.string.stop)
        OKCancelDialog(
            titleString,
            messageString,
            positiveString,
            negativeString,
            action = {
                if (it) {
                    activeItems.forEach {
                        // remove() drops only the first rule equal to each selected item.
                        filterProjectWithRules.filterRuleEquals.remove(it)
                    }
                    // The selected positions would point at other rows of the shorter list.
                    recordAdapter.clearSelection(recordAdapter.selectedPositions)
                    // The adapter holds a copy of the list, so the shortened list is submitted again.
                    showRules()
                }
            }).show(parentFragmentManager, tag)
    }

    private fun showModifyRuleDialog(){
        // Edits the row the context menu was opened on; if there is none, nothing happens.
        val filterRuleEqual = recordAdapter.currentItem ?: return
        val titleString = getString(R.string.modify_rule)
        val textInputs = listOf(TextInput(getString(R.string.name), filterRuleEqual.value, true, true, InputType.TYPE_CLASS_TEXT))
        InputDialog(titleString, textInputs) {
            if (textInputs[0].value.toString().isNotEmpty()) {
                val newValue = textInputs[0].value.toString()
                // The check also covers the rule being edited, so saving its value unchanged is
                // reported as a repeat.
                val isRepeat = filterProjectWithRules.filterRuleEquals.any { it.value == newValue }
                if (isRepeat) {
                    return@InputDialog Pair(false, getString(R.string.repeat))
                }
                // The rule is changed in place and the list keeps its size and order, so only that
                // row needs a refresh rather than a new list.
                filterRuleEqual.value = newValue
                recordAdapter.notifyItemChanged(recordAdapter.currentPosition)
                return@InputDialog(Pair(true, ""))
            } else {
                return@InputDialog Pair(false, getString(R.string.empty_name_warning))
            }
        }.show(parentFragmentManager, tag)
    }

    private fun showRules(){
        recordAdapter.submitList(filterProjectWithRules.filterRuleEquals.toList())
    }

    /**
     * Handles the items inflated in onCreateContextMenu; other ids go to the default handling.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.menuItemDelete -> {
                showDeleteRuleDialog()
                true
            }
            R.id.menuItemEdit -> {
                showModifyRuleDialog()
                true
            }
            else -> {
                super.onContextItemSelected(item)
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // The menu is inflated again on each long-press and supplies menuItemDelete and
        // menuItemEdit.
        requireActivity().menuInflater.inflate(R.menu.menu_cell_filter_equal, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterEqualBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation argument decides whether this screen fills the view model's new project
        // or the project being edited.
        filterProjectWithRules = if(args.isAdd) { // 来源为添加
            filterViewModel.newFilterProjectWithRules
        } else { // 来源为编辑
            filterViewModel.editFilterProjectWithRules
        }
        // Multiple selection lets one delete remove several rules.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Multiple)
        val toolBar = binding.toolbar
        toolBar.setNavigationOnClickListener {
            toolBar.findNavController().navigateUp()
        }
        toolBar.setOnMenuItemClickListener(menuItemClickListener)
        // Without this, a long-press on a row would open no context menu and edit or delete could
        // not be reached.
        registerForContextMenu(binding.recyclerView)
        binding.recyclerView.run{
            adapter = recordAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }
        // Shows the rules that the chosen project already holds when the screen opens.
        showRules()
    }
}
