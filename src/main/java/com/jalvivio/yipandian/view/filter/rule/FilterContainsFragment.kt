/*
 * Lets the user add, rename and delete the "contains" rules of a filter project held in the
 * activity-scoped FilterViewModel. onViewCreated picks the project from the navigation argument,
 * wires the toolbar's add item and a long-press context menu on the list, then shows the current
 * rules. Each dialog changes the project's filterRuleContains list in place and then refreshes the
 * adapter, so the list and the screen are kept in step by hand.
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
import com.jalvivio.yipandian.data.entity.filter.FilterRuleContains
import com.jalvivio.yipandian.databinding.FragmentFilterContainsBinding
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.viewmodels.FilterViewModel

class FilterContainsFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment edits the same project objects that the other
     * fragments using this view model hold.
     */
    private val filterViewModel by activityViewModels<FilterViewModel>()
    private val args: FilterContainsFragmentArgs by navArgs()
    private lateinit var binding: FragmentFilterContainsBinding
    lateinit var filterProjectWithRules: FilterProjectWithRules
    lateinit var recordAdapter: RecordAdapter<FilterRuleContains>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentFilterContainsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showRules, which reads this field; isAdd chooses the project being
        // created, otherwise the one being edited.
        filterProjectWithRules = if (args.isAdd) {
            filterViewModel.newFilterProjectWithRules
        } else {
            filterViewModel.editFilterProjectWithRules
        }
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Multiple)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                toolbar.findNavController().navigateUp()
            }
            toolbar.setOnMenuItemClickListener(menuItemClickListener)
            // Long-pressing a row opens the menu built in onCreateContextMenu, whose edit and
            // delete items reach onContextItemSelected.
            registerForContextMenu(recyclerView)
            recyclerView.apply {
                adapter = recordAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
            }
            showRules()
        }
    }

    private fun showCreateRuleDialog() {
        // The dialog writes the typed text back into this TextInput, which is why the validator
        // reads textInputs[0] rather than a parameter.
        val textInputs = listOf(
            TextInput(getString(R.string.name), "", true, true, InputType.TYPE_CLASS_TEXT)
        )
        InputDialog(
            getString(R.string.create_new_rule), textInputs,
            {
                val ruleName = textInputs[0].value.toString()
                // The validator returns a pair of whether the input was accepted and the warning
                // to show when it was not.
                return@InputDialog when {
                    ruleName.isEmpty() -> Pair(false, getString(R.string.empty_name_warning))
                    // The duplicate check is exact and case-sensitive, so "abc" is rejected when
                    // "abc" exists but "Abc" is accepted.
                    filterProjectWithRules.filterRuleContains.find { it.value == ruleName } != null -> {
                        Pair(false, getString(R.string.repeat))
                    }
                    else -> {
                        val rule =
                            FilterRuleContains(0, 0, ruleName)
                        filterProjectWithRules.filterRuleContains.add(rule)
                        // A fresh copy is submitted so the adapter never holds the list that these
                        // dialogs mutate.
                        recordAdapter.submitList(filterProjectWithRules.filterRuleContains.toList())
                        Pair(true, "")
                    }
                }
            }
        ).show(parentFragmentManager, tag)
    }

    private fun showDeleteRuleDialog() {
        // Captured before the dialog opens, so the rows removed are the ones selected when Delete
        // was chosen.
        val filterSelectedRules = recordAdapter.selectedItems
        if (filterSelectedRules.isNotEmpty()) OKCancelDialog(
            getString(R.string.tips),
            getString(R.string.delete_rule_warning),
            getString(R.string.go_on),
            getString(R.string.stop),
            action = { isOk ->
                if (isOk) {
                    for (filterRuleContains in filterSelectedRules) {
                        // Removes by equality, taking out the first matching rule for each
                        // selected one.
                        filterProjectWithRules.filterRuleContains.remove(filterRuleContains)
                    }
                    // The selected positions would point at other rows of the shorter list.
                    recordAdapter.clearSelection(recordAdapter.selectedPositions)
                    showRules()
                }
            }).show(parentFragmentManager, tag)
    }

    private fun showModifyRuleDialog() {
        val filterRuleContains = recordAdapter.currentItem
        // With no current item the menu action does nothing and no dialog opens.
        filterRuleContains?.let {
            val textInputs = listOf(
                TextInput(getString(R.string.name), it.value, true, true, InputType.TYPE_CLASS_TEXT)
            )
            InputDialog(
                getString(R.string.modify_rule), textInputs,
                {
                    val ruleName = textInputs[0].value.toString()
                    return@InputDialog when {
                        ruleName.isEmpty() -> Pair(false, getString(R.string.empty_name_warning))
                        // The rule being edited is still in the list, so keeping its name
                        // unchanged hits this branch and shows the repeat warning instead of
                        // saving.
                        filterProjectWithRules.filterRuleContains.find { it.value == ruleName } != null -> {
                            Pair(false, getString(R.string.repeat))
                        }
                        else -> {
                            // The rule object is changed in place and is shared with the adapter's
                            // copied list, so only this row needs a redraw, done on the next line
                            // at the adapter's current position.
                            filterRuleContains.value = ruleName
                            recordAdapter.notifyItemChanged(recordAdapter.currentPosition)
                            Pair(true, "")
                        }
                    }
                }
            ).show(parentFragmentManager, tag)
        }
    }

    private fun showRules() {
        recordAdapter.submitList(filterProjectWithRules.filterRuleContains.toList())
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuItemDelete -> {
                // Returning true marks the menu event as consumed.
                showDeleteRuleDialog();true
            }
            R.id.menuItemEdit -> {
                showModifyRuleDialog();true
            }
            else -> {
                super.onContextItemSelected(item)
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Inflated through the host activity's menu inflater into the menu the system passes in.
        requireActivity().menuInflater.inflate(R.menu.menu_cell_filter_contains, menu)
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item: MenuItem ->
        when (item.itemId) {
            R.id.menuItemAdd -> {
                showCreateRuleDialog();true
            }
            else -> {
                // Any other toolbar item falls back to the fragment's onOptionsItemSelected, and
                // its result tells the toolbar whether the click was handled.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
