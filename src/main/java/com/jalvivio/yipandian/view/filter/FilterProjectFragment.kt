/*
 * Shows the list of filter projects and lets the user add, edit or delete them. On leaving, it
 * offers to make the chosen project the active one. Data comes from the live list in
 * FilterViewModel, and the observer hands it to RecordAdapter while updating the count label. Add
 * and edit put their target object on the activity-scoped view model before navigating to the
 * config screen with isAdd true or false. The back press and the toolbar navigation icon both go
 * through showSwitchProjectDialog.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.databinding.FragmentFilterProjectBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.FilterViewModel

class FilterProjectFragment : Fragment() {

    /**
     * Scoped to the activity, so the config screen reached from here sees the same instance and
     * the objects stored on it.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private lateinit var binding: FragmentFilterProjectBinding
    private lateinit var recordAdapter: RecordAdapter<FilterProjectWithRules>
    /**
     * Created with the fragment but only invoked after onViewCreated registers it on the toolbar,
     * so findNavController runs with a view in place.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menuItemAdd -> {
                // A fresh object is stored on the shared model before navigating, so it is in
                // place when the config screen opens in add mode.
                filterViewModel.newFilterProjectWithRules = FilterProjectWithRules.newInstance()
                val directions =
                    FilterProjectFragmentDirections.actionFilterProjectFragmentToFilterProjectConfigFragment(
                        true
                    )
                findNavController().navigate(directions)
            }
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(it)
        }
        return@OnMenuItemClickListener true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle and enabled from the start, it replaces the default
        // back action so leaving always passes through the switch check.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            showSwitchProjectDialog()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Shown on long press of the list, which is registered for context menus in onViewCreated.
        requireActivity().menuInflater.inflate(R.menu.menu_cell_filter_project,menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.menuItemEdit -> {
                // With no current item nothing happens, but the event is still reported as
                // handled.
                recordAdapter.currentItem?.let {
                    filterViewModel.editFilterProjectWithRules = it
                    val direction = FilterProjectFragmentDirections.actionFilterProjectFragmentToFilterProjectConfigFragment(
                        false)
                    findNavController().navigate(direction)
                }
                true
            }
            R.id.menuItemDelete -> {
                // The delete acts on every selected item, not only the one that was long-pressed.
                showDeleteProjectDialog()
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is read later by the observer, which is only attached after this assignment,
        // in onViewCreated.
        binding = FragmentFilterProjectBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view, with multiple selection so several projects can be
        // deleted at once.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Multiple)
        with(binding) {
            toolbar.apply {
                setNavigationOnClickListener {
                    showSwitchProjectDialog()
                }
                setOnMenuItemClickListener(menuItemClickListener)


            }
            registerForContextMenu(recyclerView)
            recyclerView.apply {
                adapter = recordAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addDivider(requireContext(),R.color.colorDivider,1)
            }
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so the
        // observer never writes into a stale binding.
        filterViewModel.allFilterProjectWithRulesLive.observe(viewLifecycleOwner,allFilterProjectWithRulesObserver)
    }

    /**
     * Each update replaces the whole list; for example, a list of 3 projects sets the label to the
     * count text followed by ":3".
     */
    private val allFilterProjectWithRulesObserver = Observer<List<FilterProjectWithRules>>{
        recordAdapter.submitList(it)
        val text = "${resources.getString(R.string.total_filter_project_count)}:${it.size}"
        binding.textViewTotalFilterProjectCount.text = text
    }

    private fun showDeleteProjectDialog(){
        // The selection is captured now, and a confirmed dialog deletes exactly these items.
        val selectedItems = recordAdapter.selectedItems
        // With nothing selected, no dialog is shown and nothing is deleted.
        if(selectedItems.isNotEmpty()){
            OKCancelDialog(getString(R.string.tips), getString(R.string.delete_filter_project_warning),
                getString(R.string.go_on),
                getString(R.string.stop)){ confirmed ->
                if(confirmed) {
                    filterViewModel.deleteFilterProjectWithRules(*selectedItems.toTypedArray())
                    // Clears the selection marks so deleted positions are not still held as
                    // selected.
                    recordAdapter.clearSelection(recordAdapter.selectedPositions)
                }
            }.show(parentFragmentManager,tag)
        }
    }

    // Offers to switch to the selected project before leaving; leaves directly when nothing new is selected.
    private fun showSwitchProjectDialog(){
        // After a delete the current position may lie past the shortened list: then nothing is current.
        val currentItem = recordAdapter.currentList.getOrNull(recordAdapter.currentPosition)
        if(currentItem != null) {
            val currentProjectId = currentItem.filterProject.id
            val oldProjectId = filterViewModel.filterProjectWithRules?.filterProject?.id
            // When no project is active, oldProjectId is null, so any current item with a non-null
            // id counts as a change.
            if (currentProjectId != oldProjectId) {
                // When no project is active, the not_set text is shown as the old name.
                val oldProjectName =
                    filterViewModel.filterProjectWithRules?.filterProject?.name
                        ?: getString(R.string.not_set)
                val newProjectName = currentItem.filterProject.name
                val message = getString(R.string.switch_filter_project_warning) +
                        "\n${getString(R.string.old_filter_project)}:" +
                        "${oldProjectName}\n" +
                        "${getString(R.string.new_filter_project)}:$newProjectName"
                OKCancelDialog(
                    getString(R.string.tips),
                    message,
                    getString(R.string.ok),
                    getString(R.string.cancel)
                ) { confirmed ->
                    // Leaves whether the switch was confirmed or cancelled; after a switch only once
                    // the new project is stored, so the filter screen reloads it on return.
                    if (confirmed) {
                        filterViewModel.switchToFilterProjectWithRules(currentItem) {
                            post { findNavController().navigateUp() }
                        }
                    } else findNavController().navigateUp()
                }.show(parentFragmentManager, tag)
            } else findNavController().navigateUp()
        } else findNavController().navigateUp()
    }

}
