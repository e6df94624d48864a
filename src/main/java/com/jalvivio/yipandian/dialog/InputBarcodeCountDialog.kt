/*
 * Shows a barcode's code and count in an alert dialog and passes a newly built Barcode to action
 * when the user submits. Both buttons submit through handleInputs, which checks the fields with
 * valid, dismisses the dialog and then calls action. The first button submits in Add mode. The
 * second submits in Cover mode, unless its label is the cancel string, in which case it only
 * dismisses. The toolbar's reset item restores the incoming code and count.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.DialogInputBarcodeCountBinding
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.ExtensionClass.showKeyboard

class InputBarcodeCountDialog(
        private val barcode: Barcode = Barcode("", 1, UpdateCountMode.Add, "", ScannerType.Unknown, "", true),
        private val buttonPair: Pair<String, String> = "" to "",
        private val action: (Barcode) -> Unit = { }) : DialogFragment() {

    // Set in onCreateDialog; every listener below reads it, so they must only fire after the
    // dialog has been created.
    private lateinit var binding: DialogInputBarcodeCountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when(it.itemId) {
            R.id.menuItemReset -> {
                binding.editTextBarcode.setText(barcode.code)
                binding.editTextCount.setText(barcode.count.toString())
                true
            } else -> {
                super.onOptionsItemSelected(it)
            }
        }
    }

    private val okClickListener = View.OnClickListener {
        handleInputs(UpdateCountMode.Add)
    }

    private val cancelClickListener = View.OnClickListener {
        // The second button's role comes from its label: with a buttonPair of ("OK", the cancel
        // string) it only dismisses, and with any other label it submits in Cover mode instead of
        // Add.
        if (binding.buttonCancel.text.toString() == getString(R.string.cancel)) {
            dismiss()
        }
        else {
            handleInputs(UpdateCountMode.Cover)
        }
    }

    private val dialogShowListener = DialogInterface.OnShowListener {
        // When the barcode is empty its code has to be typed first, so the keyboard opens on the
        // code field; otherwise the code is fixed and the count field gets focus.
        val primaryView = if (barcode.isEmpty) binding.editTextBarcode else binding.editTextCount

        primaryView.showKeyboard()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogInputBarcodeCountBinding.inflate(LayoutInflater.from(requireContext()))

        val dialog = AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .create()

        //  params: Toolbar
        binding.toolbar.apply {
            setNavigationOnClickListener{
                dialog.dismiss()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        //  params: code & count
        binding.apply {
            editTextBarcode.setText(barcode.code)
            // Only an empty incoming barcode may have its code edited; handleInputs later reads
            // this enabled state to tell a typed code from a supplied one.
            editTextBarcode.isEnabled = barcode.isEmpty
            editTextBarcode.inputType = InputType.TYPE_CLASS_TEXT

            editTextCount.setText(barcode.count.toString())
            editTextCount.inputType = InputType.TYPE_CLASS_NUMBER
        }

        //  params: buttons
        binding.apply {
            buttonOK.text = buttonPair.first
            buttonOK.setOnClickListener(okClickListener)

            buttonCancel.text = buttonPair.second
            buttonCancel.setOnClickListener(cancelClickListener)
        }

        // Touches outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false)

        //  active keyboard
        dialog.setOnShowListener (dialogShowListener)

        return dialog
    }

    private fun handleInputs(mode: UpdateCountMode) {
        val result = valid()

        if (!result.first) {
            binding.textViewTip.text = getString(R.string.barcode_count_empty_warning)
            return
        }

        // Dismissal is requested before action runs; the views stay reachable through binding, so
        // the reads below still work.
        dismiss()

        // A code typed here gets ScannerType.Unknown and an empty format flag, while a supplied
        // code keeps both values from the incoming barcode.
        val scannerType = if (binding.editTextBarcode.isEnabled) ScannerType.Unknown else barcode.scannerType
        val formatFlag = if (binding.editTextBarcode.isEnabled) "" else barcode.formatFlag

        action(Barcode(result.second,
                result.third,
                mode,
                now,
                scannerType,
                formatFlag,
                true))
    }

    /**
     * Returns (ok, trimmed code, count). If either field is blank after trimming, or the count does
     * not fit an Int, ok is false and the other two values are placeholders.
     */
    private fun valid() : Triple<Boolean, String ,Int> {
        val code = binding.editTextBarcode.text.toString().trim()
        val count = binding.editTextCount.text.toString().trim()

        // toIntOrNull rejects text such as "", "12a" and "3000000000" (beyond Int range), while a
        // signed value like "-5" parses and passes.
        if (code.isEmpty() || count.toIntOrNull() == null) {
            return Triple(false, "",0)
        }

        return Triple(true, code, count.toInt())
    }
}
