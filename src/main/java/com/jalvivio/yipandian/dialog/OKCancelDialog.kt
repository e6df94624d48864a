/*
 * Shows a confirm dialog with a toolbar title, a text body and two buttons, and reports the user's
 * choice as true or false through the action callback. Every value arrives through the constructor
 * and lives only in fields, so a system-recreated instance gets the defaults. onCreateDialog
 * inflates the binding and wires every listener. The toolbar's copy item reads the text view at
 * click time.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.DialogOkCancelBinding
import com.jalvivio.yipandian.utils.ExtensionClass.copyToClipboard
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored

/**
 * A simple yesOrCancel dialog
 */
class OKCancelDialog(
    private val title: String = "",
    private var content: SpannableString = SpannableString(""),
    private val buttonOKText: String = "",
    private val buttonCancelText: String = "",
    private val contentGravity: Int = Gravity.CENTER,
    private val action: (Boolean) -> Unit = { },
) :
    DialogFragment() {

    // Wraps plain text in a SpannableString and delegates to the primary constructor. Here action
    // has no default, so callers passing String content must supply one.
    constructor(
        title: String, content: String,
        buttonOKText: String = "",
        buttonCancelText: String = "",
        contentGravity: Int = Gravity.CENTER,
        action: (Boolean) -> Unit,
    ) : this(
        title, SpannableString(content),
        buttonOKText, buttonCancelText,
        contentGravity, action
    )

    private lateinit var binding: DialogOkCancelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    // Dismisses before calling action, so the callback runs once the dialog is already closing and
    // can safely open another dialog.
    private fun onDialogResultCancel() {
        dismiss()
        action(false)
    }

    private fun onDialogResultOK() {
        dismiss()
        action(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // inflate dialog view
        binding = DialogOkCancelBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root).create()

        val toolbar = binding.toolbar
        toolbar.title = title
        // Closing from the toolbar never calls action, so the caller gets neither true nor false.
        toolbar.setNavigationOnClickListener { dialog.dismiss() }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menuItemCopy -> {
                    requireContext().copyToClipboard(
                        getString(R.string.tips),
                        binding.textViewContent.text.toString()
                    )
                    // Returning true marks the copy item as handled.
                    true
                }

                else -> super.onOptionsItemSelected(item)
            }
        }

        binding.textViewContent.text = content
        // Without this, any ClickableSpan in the content would show but not react to taps.
        binding.textViewContent.movementMethod = LinkMovementMethod.getInstance()
        binding.textViewContent.gravity = contentGravity
        // An empty label keeps the button text set in the layout.
        if (buttonOKText.isNotEmpty()) {
            binding.buttonOK.text = buttonOKText
        }
        if (buttonCancelText.isNotEmpty()) {
            binding.buttonCancel.text = buttonCancelText
        }

        binding.buttonOK.setOnClickListener { onDialogResultOK() }
        binding.buttonCancel.setOnClickListener { onDialogResultCancel() }

        // Only outside taps are blocked. Back can still cancel, and like the toolbar it skips
        // action.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
