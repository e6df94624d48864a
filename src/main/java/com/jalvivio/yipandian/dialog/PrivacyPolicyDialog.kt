/*
 * Shows a privacy prompt whose body is a markdown asset rendered with Markwon, plus two document
 * links and OK/Cancel buttons. The links close the dialog and pass a fixed document title to
 * showAction. OK reports true to dialogAction, while Cancel and the toolbar's navigation report
 * false. The copy item reads the rendered text at click time.
 */
package com.jalvivio.yipandian.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.DialogPrivacyPolicyBinding
import com.jalvivio.yipandian.utils.ExtensionClass.copyToClipboard
import com.jalvivio.yipandian.utils.ExtensionClass.dismissWhenRestored
import io.noties.markwon.Markwon
import java.nio.charset.Charset

class PrivacyPolicyDialog(
    private val showAction: (String) -> Unit = { },
    private val dialogAction: (Boolean) -> Unit = { }
) :
    DialogFragment() {

    private lateinit var binding: DialogPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissWhenRestored(savedInstanceState)
    }
    // Built with the fragment but only reads binding when clicked, which can only happen after
    // onCreateDialog has set it. The copy uses an empty clipboard label.
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.menuItemCopy -> {
                requireContext().copyToClipboard(
                    "",
                    binding.textViewContent.text.toString()
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    // Needs binding to be inflated first, so it must run after the inflate in onCreateDialog.
    private fun showMarkdown() {
        // show markdown
        val fileName = "易盘点隐私政策弹窗提示"
        // Loads the whole asset, closing it after, and decodes it with the platform default
        // charset; open() throws if the asset is absent.
        val mdSource =
            requireContext().assets.open("$fileName.md").use { it.readBytes() }
                .toString(Charset.defaultCharset())
        // Markwon parses the markdown and sets the styled result on the text view, replacing its
        // text.
        val markwon = Markwon.create(requireContext())
        markwon.setMarkdown(binding.textViewContent, mdSource)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // inflate dialog view
        binding = DialogPrivacyPolicyBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root).create()

        val toolbar = binding.toolbar
        // Navigation reports false, just like the Cancel button.
        toolbar.setNavigationOnClickListener {
            dialog.dismiss()
            dialogAction(false)
        }
        toolbar.setOnMenuItemClickListener(menuItemClickListener)

        // show content
        showMarkdown()
        // register button action
        binding.tvServiceAgreement.setOnClickListener {
            dialog.dismiss()
            // The link handlers call only showAction, never dialogAction, so the caller must show
            // the document and decide whether to reopen the prompt.
            showAction("慧创软件许可及服务协议")
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            dialog.dismiss()
            showAction("隐私政策")
        }
        binding.buttonOK.setOnClickListener {
            dialog.dismiss()
            dialogAction(true)
        }
        binding.buttonCancel.setOnClickListener {
            dialog.dismiss()
            dialogAction(false)
        }
        // Outside taps cannot close the dialog. Back is not blocked, and it calls neither
        // callback.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
