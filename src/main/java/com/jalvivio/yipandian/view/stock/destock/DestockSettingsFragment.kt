/*
 * Edits the destocking settings and clears destock records, with DestockViewModel doing all
 * loading, saving and deleting through callbacks. onViewCreated wires the toolbar and buttons,
 * then asks the view model for the settings; the loaded object is kept in a field and its two
 * flags are copied into the checkboxes. On leaving through back or the toolbar arrow, saveSettings
 * writes the checkbox states back into that same object, hands it to the view model and navigates
 * up once the update finishes. Each clear button first fetches a record count, shows it in a
 * confirm dialog, and deletes only if confirmed.
 */
package com.jalvivio.yipandian.view.stock.destock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentDestockSettingsBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.DestockSettings
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.DestockViewModel

class DestockSettingsFragment : Fragment() {

    lateinit var binding: FragmentDestockSettingsBinding

    internal val destockViewModel: DestockViewModel by activityViewModels()
    internal val args: DestockSettingsFragmentArgs by navArgs()

    /**
     * Set only by actionAfterGetSettings; saveSettings mutates this same instance, so it checks
     * isInitialized before touching it.
     */
    private lateinit var destockSettings: DestockSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Going back saves the settings before leaving the screen
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveSettings()
            }
        }
        // Tied to this fragment's lifecycle; because the callback is always enabled, back never
        // pops the screen by itself and leaving happens only inside saveSettings.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDestockSettingsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener { saveSettings() }

            setOnMenuItemClickListener(menuItemClickListener)
        }
		
		binding.buttonClearDefaultStore.setOnClickListener(clearDefaultStoreClickListener)
		
		binding.buttonClearAll.setOnClickListener(clearAllRecordClickListener)

        // Runs after all listeners are set; the loaded settings arrive through
        // actionAfterGetSettings.
        destockViewModel.getSettings(actionAfterGetSettings)
    }

    private val actionAfterGetSettings = { destockSettings: DestockSettings ->
        this.destockSettings = destockSettings
        post {
            binding.checkboxInputCount.isChecked = destockSettings.ask
            binding.checkboxCreateProduct.isChecked = destockSettings.createProductWithBarcode
        }
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item: MenuItem ->
        if (item.itemId == R.id.menuItemReset) {
            // Reset only clears the checkboxes; nothing is stored until saveSettings runs on
            // leaving.
            binding.checkboxInputCount.isChecked = false
            binding.checkboxCreateProduct.isChecked = false

            true
        } else {
            // Any other item falls through to the Fragment's onOptionsItemSelected, whose result
            // becomes the handled flag.
            super.onOptionsItemSelected(item)
        }
    }
	
	/**
	 * Acts only on args.store: with store A1 and 3 matching records, the message ends with the
	 * store line ":A1" and the records line ":3".
	 */
	private val clearDefaultStoreClickListener = View.OnClickListener { view ->
		destockViewModel.getCount(arrayOf(args.store)) { count ->
			var message = getString(R.string.clear_records_with_store_warning) + "\n"
			message += getString(R.string.default_store) + ":" + args.store + "\n"
			message += getString(R.string.destock) + getString(R.string.records) + ":" + count
			val okCancelDialog = OKCancelDialog(
				getString(R.string.tips), message,
				action = { result: Boolean ->
					if (result) {
						// Runs only when the dialog reports true; the success tip is shown from
						// the deletion callback, after the delete completes.
						destockViewModel.deleteDestocks(arrayOf(args.store)) {
							TipsDialog(
								getString(R.string.tips),
								getString(R.string.success)
							).show(
								parentFragmentManager,
								tag
							)
						}
					}
				}
			)
			okCancelDialog.show(parentFragmentManager, tag)
		}
	}
	
	/**
	 * Same confirm-then-delete flow as the store button, but across every record via getTotalCount
	 * and deleteAllDestocks.
	 */
	private val clearAllRecordClickListener = View.OnClickListener { view ->
		destockViewModel.getTotalCount { count ->
			var message = getString(R.string.clear_all_records_warning) + "\n"
			message += getString(R.string.destock) + getString(R.string.records) + ":" + count
			val okCancelDialog = OKCancelDialog(
				getString(R.string.tips), message,
				action = { result: Boolean ->
					if (result) {
						destockViewModel.deleteAllDestocks {
							TipsDialog(
								getString(R.string.tips),
								getString(R.string.success)
							).show(
								parentFragmentManager,
								tag
							)
						}
					}
				}
			)
			okCancelDialog.show(parentFragmentManager, tag)
		}
	}

    /**
     * Saves into destockSettings as set by actionAfterGetSettings; leaving through back or the
     * toolbar arrow before the settings load saves nothing.
     */
    private fun saveSettings() {
        // Before the settings have loaded there is nothing to save, so the screen just closes.
        if (!::destockSettings.isInitialized) {
            findNavController().navigateUp()
            return
        }
        destockSettings.ask = binding.checkboxInputCount.isChecked
        destockSettings.createProductWithBarcode = binding.checkboxCreateProduct.isChecked

        // navigateUp is posted from the update callback, so the screen stays open until the save
        // has finished.
        destockViewModel.updateSettings(destockSettings) {
            post { findNavController().navigateUp() }
        }
    }
}
