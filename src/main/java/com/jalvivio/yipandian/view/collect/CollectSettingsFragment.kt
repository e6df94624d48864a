/*
 * Shows three collect-setting checkboxes and two buttons that clear stored collect records, all
 * backed by the activity-scoped CollectViewModel. Settings are loaded once the view exists. The
 * callback keeps the settings object and fills the checkboxes through post. Leaving by the toolbar
 * navigation icon or by back press copies the checkbox states into that same object, saves it, and
 * navigates up only after the save callback. Each clear button first fetches a record count and
 * shows it in a confirmation dialog, then deletes only if the user confirms.
 */
package com.jalvivio.yipandian.view.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentCollectSettingsBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.CollectSettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.CollectViewModel

class CollectSettingsFragment : Fragment() {
    lateinit var binding: FragmentCollectSettingsBinding
    val collectViewModel: CollectViewModel by activityViewModels()
    /**
     * Set only in actionAfterGetSettings, so saveSettings needs settings to have loaded first;
     * reading a lateinit property before assignment throws.
     */
    private lateinit var collectSettings: CollectSettings
    val args: CollectSettingsFragmentArgs by navArgs()

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        // Reset only unticks the boxes; nothing is stored until saveSettings runs.
        if (it.itemId == R.id.menuItemReset) {
            binding.checkboxUnique.isChecked = false
            binding.checkboxCreateProduct.isChecked = false
            binding.checkboxUniqueToDefaultStore.isChecked = false
            return@OnMenuItemClickListener true
        }

        // Other items go to Fragment's default handler, which this class does not override, so
        // they are reported as not handled.
        return@OnMenuItemClickListener super.onOptionsItemSelected(it)
    }

    private val clearDefaultStoreClickListener = View.OnClickListener {
        // The count is for args.store only. For example, store A with 12 records yields the
        // warning, then a line ending ":A", then a line ending ":12".
        collectViewModel.getCount(args.store) {
            val content =
                getString(R.string.clear_records_with_store_warning) + "\n" + getString(R.string.default_store) + ":" + args.store + "\n" + getString(
                    R.string.collect
                ) + getString(R.string.records) + ":" + it

            OKCancelDialog(
                title = getString(R.string.tips),
                content = content
            ) { confirmed ->
                if (confirmed) {
                    // Deletion is limited to the same store that was counted; the success tip
                    // appears only from the deletion callback.
                    collectViewModel.deleteCollects(args.store) {
                        TipsDialog(
                            getString(R.string.tips),
                            getString(R.string.success)
                        ).show(parentFragmentManager, tag)
                    }
                }
            }.show(parentFragmentManager, tag)
        }
    }

    private val clearAllRecordClickListener = View.OnClickListener {
        // Same count, confirm and delete flow as the store button, but over every collect record.
        collectViewModel.getTotalCount{
            val content =
                getString(R.string.clear_all_records_warning) + "\n" + getString(R.string.collect) + getString(
                    R.string.records
                ) + ":" + it

            OKCancelDialog(
                title = getString(R.string.tips),
                content = content
            ) { confirmed ->
                if (confirmed) {
                    collectViewModel.deleteAllCollects {
                        TipsDialog(
                            getString(R.string.tips),
                            getString(R.string.success)
                        ).show(parentFragmentManager, tag)
                    }
                }
            }.show(parentFragmentManager, tag)
        }
    }
    private val actionAfterGetSettings = { settings: CollectSettings ->
        collectSettings = settings
        post {
            binding.run {
                checkboxUnique.isChecked = settings.unique
                checkboxCreateProduct.isChecked = settings.createProductWithBarcode
                checkboxUniqueToDefaultStore.isChecked = settings.uniqueToDefaultStore
            }
        }
    }

    private fun saveSettings() {
        // This mutates the loaded settings object in place rather than building a new one, then
        // passes it to updateSettings.
        collectSettings.unique = binding.checkboxUnique.isChecked
        collectSettings.uniqueToDefaultStore = binding.checkboxUniqueToDefaultStore.isChecked
        collectSettings.createProductWithBarcode = binding.checkboxCreateProduct.isChecked
        collectViewModel.updateSettings(collectSettings) {
            // Navigation waits for the update callback, so the screen closes only after the save
            // reports back.
            post {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Save the settings before leaving on back press
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveSettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCollectSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener {
                saveSettings()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        binding.buttonClearDefaultStore.setOnClickListener(clearDefaultStoreClickListener)
        binding.buttonClearAll.setOnClickListener(clearAllRecordClickListener)

        // Runs on every view creation, so a recreated view reloads the stored settings into the
        // checkboxes.
        collectViewModel.getSettings(actionAfterGetSettings)
    }
}
