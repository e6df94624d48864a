/*
 * Runs database backups from a toolbar menu and shows the text each backup returns. A menu click
 * picks a ShareMode and goes to showShareDialog, which loads settings from the activity-scoped
 * GlobalViewModel and, for Email only, gathers an address first. backup then hands the mode and
 * address to backupDatabase and writes its result into the layout. The view model is shared with
 * the hosting activity, so settings saved here outlive this fragment. binding is assigned in
 * onCreateView, and the toolbar listeners that start all of this are attached only afterwards, in
 * onViewCreated.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.databinding.FragmentBackupBinding
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.GlobalViewModel

class BackupFragment : Fragment() {
    private val globalViewModel: GlobalViewModel by activityViewModels()
    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentBackupBinding

    /**
     * Settings are read first because the backup needs the stored email address, and that lookup
     * happens for every mode, not only Email. Email first asks for the address, offering the stored
     * one, and stores what is typed. The resulting text goes into textView10 through post.
     */
    private fun showShareDialog(shareMode: ShareMode) {
        globalViewModel.getSettings { settings ->
            if (shareMode == ShareMode.Email) post {
                val textInput = TextInput(getString(R.string.email_a), settings.email, true, true,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                InputDialog(getString(R.string.menu_send_email_a), listOf(textInput)) {
                    settings.email = textInput.value.toString()
                    // The backup is started from the updateSettings callback rather than right
                    // after that call, so it runs only once the typed address has been saved.
                    globalViewModel.updateSettings(settings) { backup(shareMode, settings.email) }
                    Pair(true, "")
                }.show(parentFragmentManager, tag)
            } else backup(shareMode, settings.email)
        }
    }

    private fun backup(shareMode: ShareMode, email: String) {
        globalViewModel.backupDatabase(shareMode, email) {
            post {
                binding.textView10.text = it
            }
        }
    }

    private val menuItemClickListener =
        Toolbar.OnMenuItemClickListener {
            // Local export, send email and share map to Local, Email and DIY, and each returns
            // true to report the click as handled; any other id returns whatever
            // onOptionsItemSelected returns.
            when (it.itemId) {
                R.id.menuItemLocalExport -> {
                    showShareDialog(ShareMode.Local)
                    true
                }

                R.id.menuItemSendEmail -> {
                    showShareDialog(ShareMode.Email)
                    true
                }

                R.id.menuItemShare -> {
                    showShareDialog(ShareMode.DIY)
                    true
                }
                else -> super.onOptionsItemSelected(it)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentBackupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.let { toolbar ->
            toolbar.setNavigationOnClickListener {
                toolbar.findNavController().navigateUp()
            }
            toolbar.setOnMenuItemClickListener(menuItemClickListener)
        }
    }
}
