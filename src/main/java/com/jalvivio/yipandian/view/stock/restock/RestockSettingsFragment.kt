/*
 * Shows and edits restock settings, and can clear restock records either for the store given in
 * the navigation arguments or for all stores. Once the view exists, the settings are fetched
 * through the activity-scoped RestockViewModel, and the callback keeps them and fills the two
 * checkboxes. Leaving through the toolbar navigation icon or the back button goes through
 * saveSettings. That method copies the checkbox states into the loaded object, saves it, and only
 * then navigates up. Each clear button first reads a record count, asks for confirmation in a
 * dialog, and shows a success tip after deleting.
 */
package com.jalvivio.yipandian.view.stock.restock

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
import com.jalvivio.yipandian.databinding.FragmentRestockSettingsBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.RestockSettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.RestockViewModel

class RestockSettingsFragment : Fragment() {
    // 配置模型
    private val restockViewModel: RestockViewModel by activityViewModels()
    // 导航参数
    private val args: RestockSettingsFragmentArgs by navArgs()

    lateinit var binding: FragmentRestockSettingsBinding
    /**
     * Stays uninitialized until the getSettings callback runs, which is why saveSettings checks it
     * before use.
     */
    private lateinit var restockSettings: RestockSettings

    /**
     * menu item click listener
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            // Reset only unchecks both boxes, and nothing is saved until the user leaves the
            // screen.
            R.id.menuItemReset -> {
                binding.checkboxInputCount.isChecked = false
                binding.checkboxCreateProduct.isChecked = false
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Clear button click listener
     */
    private val clearDefaultStoreClickListener = View.OnClickListener {
        // Counts records for the single store in args.store, so the warning can show how many
        // records would be removed.
        restockViewModel.getCount(arrayOf(args.store)) { count ->
            val message = "${getString(R.string.clear_records_with_store_warning)}\n"+
                    "${getString(R.string.default_store)}:${args.store}\n"+
                    "${getString(R.string.restock)}${getString(R.string.records)}:${count}"
            OKCancelDialog(getString(R.string.tips), message, action = { isYes ->
                if (isYes) {
                    // Deletion runs only when the user confirms, and cancelling leaves every
                    // record untouched.
                    restockViewModel.deleteRestocks(arrayOf(args.store)) {
                        TipsDialog(getString(R.string.tips), getString(R.string.success)).show(parentFragmentManager, tag)
                    }
                }
            }).show(parentFragmentManager, tag)
        }
    }

    /**
     * Clear button click listener
     */
    private val clearAllRecordClickListener = View.OnClickListener {
        // Follows the same confirm flow as the store clear, but counts and deletes every restock
        // record regardless of store.
        restockViewModel.getTotalCount { count ->
            val message = "${getString(R.string.clear_all_records_warning)}\n" +
                    "${getString(R.string.restock)}${getString(R.string.records)}:${count}"
            OKCancelDialog(getString(R.string.tips), message, action = { isYes ->
                if (isYes) {
                    restockViewModel.deleteAllRestocks {
                        TipsDialog(getString(R.string.tips), getString(R.string.success)).show(parentFragmentManager, tag)
                    }
                }
            }).show(parentFragmentManager, tag)
        }
    }

    /**
     * Action to do with the settings
     */
    private val actionAfterGetSettings: (RestockSettings) -> Unit = { settings ->
        this.restockSettings = settings
        post {
            // The settings field is set immediately, while the checkbox writes are wrapped in
            // post.
            with(binding) {
                checkboxInputCount.isChecked = settings.ask
                checkboxCreateProduct.isChecked = settings.createProductWithBarcode
            }
        }
    }

    /**
     * Save setting changes then navigate to parent fragment
     */
    private fun saveSettings() {
        // Before the settings have loaded there is nothing to save, so the screen just closes.
        if (!::restockSettings.isInitialized) {
            findNavController().navigateUp()
            return
        }
        // Changes the loaded object in place, so any fields this screen does not show keep their
        // stored values.
        restockSettings.ask = binding.checkboxInputCount.isChecked
        restockSettings.createProductWithBarcode = binding.checkboxCreateProduct.isChecked
        // Navigation waits for the update callback, so the screen is not left before the save
        // reports back.
        restockViewModel.updateSettings(restockSettings) {
            post {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and tied to this fragment's lifecycle, so system back saves the
        // settings instead of just popping the screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveSettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestockSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            setNavigationOnClickListener {
                saveSettings()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        binding.buttonClearDefaultStore.setOnClickListener(clearDefaultStoreClickListener)
        binding.buttonClearAll.setOnClickListener(clearAllRecordClickListener)
        // Loading starts after the listeners are attached, and until it completes, leaving the
        // screen skips the save.
        restockViewModel.getSettings(action = actionAfterGetSettings)
    }
}
