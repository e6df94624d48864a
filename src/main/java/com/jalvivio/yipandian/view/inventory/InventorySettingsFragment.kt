/*
 * Lets the user edit two inventory settings and clear inventory records, either for one store or
 * for all of them. When the view is created, settings are requested from an activity-scoped view
 * model and kept in a lateinit field, and the checkboxes are filled inside a posted block. Leaving
 * the screen by the back key or the toolbar navigation button copies the checkbox states into that
 * object, saves it, and navigates up only in the save callback. Each clear button first fetches a
 * record count, shows it in a confirmation dialog, and deletes only if the user confirms.
 */
package com.jalvivio.yipandian.view.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentInventorySettingsBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.InventorySettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.InventoryViewModel

class InventorySettingsFragment : Fragment() {

    lateinit var binding: FragmentInventorySettingsBinding
    /**
     * Assigned only in actionAfterGetSettings, so saveSettings must check isInitialized before
     * reading it.
     */
    private lateinit var inventorySettings: InventorySettings
    /**
     * Scoped to the host activity, so this fragment shares the same view model instance with the
     * activity's other fragments.
     */
    private val inventoryViewModel: InventoryViewModel by activityViewModels()
    /**
     * args.store names the default store that the clear-store button counts and deletes.
     */
    private val args: InventorySettingsFragmentArgs by navArgs()

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            // Reset only unchecks the boxes; nothing is persisted until saveSettings runs on
            // leaving.
            R.id.menuItemReset -> {
                binding.checkboxInputCount.isChecked = false
                binding.checkboxCreateProduct.isChecked = false
                return@OnMenuItemClickListener true
            }
        }
        // Any other menu item is passed to the fragment's onOptionsItemSelected, and its result
        // tells the toolbar whether the click was handled.
        super.onOptionsItemSelected(it)
    }

    private val clearDefaultStoreClickListener = View.OnClickListener {
        // Counts records for the single default store; the lambda's it is that count.
        inventoryViewModel.getCount(arrayOf(args.store)) {
            val message =
                getString(R.string.clear_records_with_store_warning) +
                        "\n" +
                        getString(R.string.default_store) +
                        ":" +
                        args.store +
                        "\n" +
                        getString(R.string.inventory) +
                        getString(R.string.records) +
                        ":" +
                        it
            OKCancelDialog(getString(R.string.tips), message) {
                // Here it is the dialog's confirm flag, shadowing the outer count, so deletion
                // happens only when the user presses OK.
                if (it)
                    inventoryViewModel.deleteInventorys(args.store) {
                        TipsDialog(getString(R.string.tips), getString(R.string.success)).show(parentFragmentManager, tag)
                    }
            }.show(parentFragmentManager, tag)
        }
    }

    private val clearAllRecordClickListener = View.OnClickListener {
        // Counts every inventory record, not only the default store's, before asking to delete
        // them all.
        inventoryViewModel.getTotalCount {
            val message =
                getString(R.string.clear_all_records_warning) +
                        "\n" +
                        getString(R.string.inventory) +
                        getString(R.string.records) +
                        ":" +
                        it
            OKCancelDialog(getString(R.string.tips), message) {
                if (it)
                    inventoryViewModel.deleteAllInventorys {
                        TipsDialog(getString(R.string.tips), getString(R.string.success)).show(parentFragmentManager, tag)
                    }
            }.show(parentFragmentManager, tag)
        }
    }

    /**
     * The field is set directly, while the checkbox updates are wrapped in post.
     */
    private val actionAfterGetSettings: (InventorySettings) -> Unit = {
        inventorySettings = it
        post {
            binding.checkboxInputCount.isChecked = it.ask
            binding.checkboxCreateProduct.isChecked = it.createProductWithBarcode
        }
    }

    private fun saveSettings() {
        // Before the settings have loaded there is nothing to save, so the screen just closes.
        if (!::inventorySettings.isInitialized) {
            findNavController().navigateUp()
            return
        }
        inventorySettings.ask = binding.checkboxInputCount.isChecked
        inventorySettings.createProductWithBarcode = binding.checkboxCreateProduct.isChecked
        // Navigation waits for the update callback, so the screen stays open until the view model
        // reports the save.
        inventoryViewModel.updateSettings(inventorySettings) {
            post { findNavController().navigateUp() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 拦截返回键
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveSettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentInventorySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are attached before settings are requested, so until the callback arrives the
     * checkboxes show the layout's initial states.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's up button takes the same save-then-navigate path as the back key.
        binding.toolbar.setNavigationOnClickListener { saveSettings() }
        binding.toolbar.setOnMenuItemClickListener(menuItemClickListener)
        binding.buttonClearDefaultStore.setOnClickListener(clearDefaultStoreClickListener)
        binding.buttonClearAll.setOnClickListener(clearAllRecordClickListener)

        // 获取设置
        inventoryViewModel.getSettings(actionAfterGetSettings)
    }
}
