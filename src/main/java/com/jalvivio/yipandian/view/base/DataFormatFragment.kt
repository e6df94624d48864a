/*
 * Lets the user edit a ShareSettings object supplied by a subclass. reset fills the form from that
 * object when the view is created and when the reset menu item is chosen. The system back press
 * and the toolbar navigation button both call saveSettings, which validates the form, writes the
 * values back into the same object and navigates up only if the input is valid. Subclasses can
 * override saveShareSettings to extend the validation.
 */
package com.jalvivio.yipandian.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentDataFormatBinding
import com.jalvivio.yipandian.models.FileFormat
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.utils.ExtensionClass.showTips

abstract class DataFormatFragment : Fragment() {

    /**
     * Read on every reset and save; saveShareSettings modifies and returns this same instance.
     */
    abstract val shareSettings: ShareSettings

    /**
     * Assigned in onCreateView, so reset and saveShareSettings must not run before the view
     * exists.
     */
    private lateinit var binding: FragmentDataFormatBinding

    /**
     * 系统的回退是推出该Fragment的整个过程，返回后，需要保存设置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and consumes the back press, so
        // invalid input keeps the screen open instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            saveSettings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDataFormatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.run {
            setNavigationOnClickListener {
                saveSettings()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        // Choosing radioButton (table format) hides the clFlag group; any other choice shows it.
        binding.radioGroupFileFormat.setOnCheckedChangeListener { group, _ ->
            binding.clFlag.visibility =
                if (group.checkedRadioButtonId == R.id.radioButton) View.GONE else View.VISIBLE
        }

        // Runs after the listeners are attached, so the form starts from the stored settings.
        reset()
    }

    /**
     * 各种菜单键
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            // Reset returns true; any other item falls back to the fragment's
            // onOptionsItemSelected result.
            R.id.menuItemReset -> reset()
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(item)
        }
        return@OnMenuItemClickListener true
    }

    private fun reset() {
        val shareSettings = shareSettings

        binding.let {
            it.checkboxIncludeHeaders.isChecked = shareSettings.withHeaders
            it.checkboxDivideByStore.isChecked = shareSettings.divideByStore
            it.checkboxInputFileName.isChecked = shareSettings.inputFileName
            it.radioGroupFileFormat.check(
                if (shareSettings.fileFormat == FileFormat.Table) R.id.radioButton
                else R.id.radioButton2
            )
            // Uses the same rule as the radio group listener, so visibility matches the restored
            // format.
            it.clFlag.visibility =
                if (it.radioGroupFileFormat.checkedRadioButtonId == R.id.radioButton) View.GONE
                else View.VISIBLE
            // The form shows the display forms, but saving writes the raw text into realSeparator
            // and realEndMark.
            it.editTextSeparator.setText(shareSettings.displaySeparator)
            it.editTextEndMark.setText(shareSettings.displayEndMark)
            it.etEmail.setText(shareSettings.email)
        }
    }

    /**
     * 检查并批准设置
     */
    open fun saveShareSettings(): ShareSettings? {
        val shareSettings = shareSettings
        val separator = binding.editTextSeparator.text.toString()
        val endMark = binding.editTextEndMark.text.toString()
        val email = binding.etEmail.text.toString()
        val msg =
            when {
                // Text format (radioButton2) needs both fields, e.g. separator "," with an empty
                // end mark fails.
                binding.radioGroupFileFormat.checkedRadioButtonId == R.id.radioButton2
                        && (separator.isEmpty() || endMark.isEmpty())
                -> getString(R.string.separator) + "," +
                        getString(R.string.end_mark) + getString(R.string.cannot_be_empty)
                // Email is optional; a non-empty value only needs an "@", so "a@" passes.
                email.isNotEmpty() && !email.contains("@")
                -> getString(R.string.wrong_email)
                else -> null
            }
        // On failure a tip is shown and null returned before any field of shareSettings changes.
        if (msg != null) {
            showTips(getString(R.string.tips), msg)
            return null
        }

        with(shareSettings) {
            withHeaders = binding.checkboxIncludeHeaders.isChecked
            divideByStore = binding.checkboxDivideByStore.isChecked
            inputFileName = binding.checkboxInputFileName.isChecked
            fileFormat = if (binding.radioGroupFileFormat.checkedRadioButtonId == R.id.radioButton)
                FileFormat.Table else FileFormat.Text
            realSeparator = separator
            realEndMark = endMark
            this.email = email  // 设置Email
        }
        return shareSettings
    }

    private fun saveSettings() {
        // Null means the input was rejected, so navigateUp runs only after a successful save.
        saveShareSettings() ?: return
        findNavController().navigateUp()
    }
}
