/*
 * Shows a titled block of text in a dialog whose toolbar menu can copy that text to the clipboard.
 * The toolbar navigation icon and the single button both dismiss the dialog and then call
 * onDismiss. The text's gravity comes from the constructor and defaults to centered.
 */
package com.jalvivio.yipandian.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.DialogTipsBinding
import com.jalvivio.yipandian.utils.ExtensionClass.copyToClipboard
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored

class TipsDialog(
    private val title: String = "",
    private val content: String = "",
    private val onDismiss: () -> Unit = { },
    private val gravity: Int = Gravity.CENTER
) : DialogFragment() {

    private lateinit var binding: DialogTipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogTipsBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.setView(binding.root).create()
        binding.toolbar.apply {
            this.title = this@TipsDialog.title
            setNavigationOnClickListener {
                dialog.dismiss()
                // onDismiss is called only from this icon and from the button, and each time after
                // the dialog is dismissed.
                onDismiss()
            }
            setOnMenuItemClickListener {
                when (it.itemId) {
                    // The copy item puts the displayed text on the clipboard under the tips string
                    // label and returns true to consume the click. Any other item goes to
                    // onOptionsItemSelected.
                    R.id.menuItemCopy -> {
                        requireContext().copyToClipboard(
                            getString(R.string.tips),
                            binding.textViewContent.text.toString()
                        )
                        return@setOnMenuItemClickListener true
                    }
                    else -> return@setOnMenuItemClickListener super.onOptionsItemSelected(it)
                }
            }
        }

        binding.textViewContent.text = content
        // The default is Gravity.CENTER, so the text is centered unless the caller passes another
        // gravity.
        binding.textViewContent.gravity = gravity

        binding.button.setOnClickListener {
            dialog.dismiss()
            onDismiss()
        }
        // Taps outside the dialog do not close it, so they never trigger onDismiss.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
