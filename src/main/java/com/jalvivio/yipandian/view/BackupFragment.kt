package com.jalvivio.yipandian.view

import android.os.Bundle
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
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.GlobalViewModel

class BackupFragment : Fragment() {
    private val globalViewModel: GlobalViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBackupBinding

    /**
     * Settings are read first because the backup needs the stored email address, and that lookup
     * happens for every mode, not only Email. The resulting text goes into textView10 through
     * post.
     */
    private fun showShareDialog(shareMode: ShareMode) {
        globalViewModel.getSettings {
            globalViewModel.backupDatabase(shareMode, it.email) {
                post {
                    binding.textView10.text = it
                }
            }
        }

    }

    private val menuItemClickListener =
        Toolbar.OnMenuItemClickListener {
            // Returning true marks the item as handled. The Share item maps to ShareMode.DIY.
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
