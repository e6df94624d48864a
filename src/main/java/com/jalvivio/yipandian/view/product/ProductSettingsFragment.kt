/*
 * A product settings screen with one checkbox, loaded from the activity-scoped ProductViewModel
 * once the view exists and written back whenever the user leaves by the toolbar navigation button
 * or a system back press. Both exits run through saveSettings, which closes the screen only after
 * the view model reports the update is done. A separate button shows the total record count in a
 * confirm dialog and, on OK, clears all records and then shows a success tip.
 */
package com.jalvivio.yipandian.view.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentProductSettingsBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.ProductSettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.ProductViewModel

class ProductSettingsFragment : Fragment() {

    private lateinit var binding: FragmentProductSettingsBinding

    private val productViewModel: ProductViewModel by activityViewModels()

    lateinit var productSettings: ProductSettings

    /**
     * Only the checkbox state is copied back into the loaded productSettings before saving.
     */
    private fun saveSettings() {
        // Before the settings have loaded there is nothing to save, so the screen just closes.
        if (!::productSettings.isInitialized) {
            findNavController().navigateUp()
            return
        }
        productSettings.createProductWithBarcode = binding.checkboxCreateProduct.isChecked
        // Navigating up happens in the update callback, so the screen stays open until the view
        // model has finished writing.
        productViewModel.updateSettings(productSettings) {
            run {
                post {
                    findNavController().navigateUp()
                }
            }
        }
    }

    private fun showClearAllRecordDialog() {
        productViewModel.getTotalRecordCount { productCount ->
            run {
                // With a count of 42 this yields the warning text, a newline, then the product and
                // records labels joined directly, followed by ":42".
                val warningMessage = this.getString(R.string.clear_all_records_warning) +
                        "\n" +
                        this.getString(R.string.product) +
                        this.getString(R.string.records) +
                        ":" + productCount
                val dialog =
                    OKCancelDialog(this.getString(R.string.tips), warningMessage)
                { ok ->
                    run {
                        if (ok) {
                            // Records are cleared only on OK; cancelling just dismisses the
                            // dialog.
                            productViewModel.clearAllRecords {
                                run {
                                    TipsDialog(
                                        this.getString(R.string.tips),
                                        this.getString(R.string.success)
                                    ).show(this.parentFragmentManager, this.tag)
                                }
                            }
                        }
                    }
                }
                dialog.show(this.parentFragmentManager, this.tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and tied to this fragment's lifecycle, so every back press here
        // saves first and leaves through navigateUp rather than the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) { saveSettings() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProductSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationOnClickListener {
                saveSettings()
            }
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menuItemReset -> {
                        // Reset only unchecks the box on screen; the value is stored when the user
                        // leaves.
                        binding.checkboxCreateProduct.isChecked = false
                        true
                    }
                    else -> {
                        // Other menu items fall through to the Fragment default, which does not
                        // consume them.
                        super.onOptionsItemSelected(it)
                    }
                }

            }
        }

        binding.buttonClearAllProducts.setOnClickListener {
            showClearAllRecordDialog()
        }

        productViewModel.getSettings {
            // View.post defers the checkbox update to the UI thread, since this callback may run
            // elsewhere.
            binding.checkboxCreateProduct.post {
                binding.checkboxCreateProduct.isChecked = it.createProductWithBarcode
            }
            productSettings = it
        }
    }

}
