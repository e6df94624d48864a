/*
 * Edits the name of a filter project held in the activity-scoped FilterViewModel and shows how
 * many equal and contains rules it has. The isAdd navigation argument picks either the view
 * model's new project or its edited one, and the same flag is passed on to the equal and contains
 * rule screens. System back and the toolbar's navigation button both go through
 * saveFilterProjectWithRules. That method writes the trimmed name into the chosen project, then
 * asks the view model to add or update it, and navigates up from the success callback.
 */
package com.jalvivio.yipandian.view.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.filter.FilterProjectWithRules
import com.jalvivio.yipandian.databinding.FragmentFilterProjectConfigBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.viewmodels.FilterViewModel

class FilterProjectConfigFragment : Fragment() {
    /**
     * Activity scope means the rule screens reached from here get this same FilterViewModel
     * instance, so they see the same new and edited projects.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private lateinit var binding: FragmentFilterProjectConfigBinding

    private lateinit var filterProjectWithRules: FilterProjectWithRules

    private val args: FilterProjectConfigFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentFilterProjectConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner and enabled, so while the fragment is
        // started a back press runs the save path instead of simply popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveFilterProjectWithRules()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Chosen again each time the view is created, so after returning from a rule screen the
        // fields and counts are re-read from the view model.
        filterProjectWithRules = if (args.isAdd) {
            filterViewModel.newFilterProjectWithRules
        } else {
            filterViewModel.editFilterProjectWithRules
        }


        binding.toolbar.setNavigationOnClickListener {
            saveFilterProjectWithRules()
        }


        binding.clEqual.setOnClickListener(equalClickListener)
        binding.clContains.setOnClickListener(containsClickListener)

        showFilterProjectWithRules()
    }

    /**
     * isAdd is forwarded so the equal-rules screen picks the same new-or-edited project from the
     * shared view model.
     */
    private val equalClickListener = View.OnClickListener {
        val directions = FilterProjectConfigFragmentDirections
            .actionFilterProjectConfigFragmentToFilterEqualFragment(args.isAdd)
        findNavController().navigate(directions)
    }

    private val containsClickListener = View.OnClickListener {
        val directions = FilterProjectConfigFragmentDirections
            .actionFilterProjectConfigFragmentToFilterContainsFragment(args.isAdd)
        findNavController().navigate(directions)
    }

    private fun saveFilterProjectWithRules() {
        // Trimming makes a name of only spaces count as empty, e.g. "  " becomes "" and triggers
        // the warning.
        val name = binding.etName.text.toString().trim()
        // With an empty name, confirming the warning keeps the user here; giving up leaves without
        // saving.
        if (name.isEmpty()) {
            OKCancelDialog(
                getString(R.string.tips),
                getString(R.string.empty_name_warning),
                getString(R.string.ok),
                getString(R.string.give_up)
            ) { confirmed ->
                if (!confirmed) {
                    findNavController().navigateUp()
                }
            }.show(parentFragmentManager, tag)
        } else {
            // The name is stored in the project before the add or update call, so the view model
            // receives the current text.
            filterProjectWithRules.filterProject.name = name

            if (args.isAdd) {
                // The first lambda shows its message in a tips dialog; the second leads back up
                // only when it is invoked.
                filterViewModel.addFilterProjectWithRules(
                    { msg ->
                        showTips(getString(R.string.tips), msg)
                    }) {
                    post { findNavController().navigateUp() }
                }
            } else {
                filterViewModel.updateFilterProjectWithRules(
                    { msg ->
                        showTips(getString(R.string.tips), msg)
                    }) {
                    post { findNavController().navigateUp() }
                }
            }
        }
    }


    /**
     * 显示FilterProjectWithRules的数据到UI上。
     */
    private fun showFilterProjectWithRules() {
        binding.etName.setText(filterProjectWithRules.filterProject.name)
        // The counts are the sizes of the two rule lists, shown as plain numbers.
        binding.textViewEqualCount.text = filterProjectWithRules.filterRuleEquals.size.toString()
        binding.textViewContainsCount.text = filterProjectWithRules.filterRuleContains.size.toString()
    }
}
