/*
 * Builds the home grid from a fixed list of tiles, each pairing a label, an icon and a navigation
 * action, and navigates with that action when a tile is tapped. On view creation it loads the
 * settings from the activity-wide GlobalViewModel. When update checking is on, it asks the view
 * model for the latest version, and askUpdate compares that with the installed version before
 * offering the download in a dialog.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.FunctionAdapter
import com.jalvivio.yipandian.databinding.FragmentHomeBinding
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.models.AppVersion
import com.jalvivio.yipandian.models.Function
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.viewmodels.GlobalViewModel

/**
 * The grid of functions, one for each action of HomeFragmentDirections, and the update check.
 */
class HomeFragment : Fragment() {
    private lateinit var binding: FragmentHomeBinding
    /**
     * Scoped to the activity, so it outlives this fragment's view and is shared with the other
     * fragments of the activity that ask for it the same way.
     */
    private val globalViewModel: GlobalViewModel by activityViewModels()

    /**
     * The list order is the tile order, so a tile's index is its position here. The help tile
     * opens the markdown screen with the HELP document.
     */
    private val functions = listOf(
        Function(R.string.collect, R.drawable.ic_function_collect, HomeFragmentDirections.actionHomeFragmentToCollectFragment()),
        Function(R.string.inventory, R.drawable.ic_function_inventory, HomeFragmentDirections.actionHomeFragmentToInventoryFragment()),
        Function(R.string.stock, R.drawable.ic_function_stock, HomeFragmentDirections.actionHomeFragmentToStockFragment()),
        Function(R.string.restock, R.drawable.ic_function_restock, HomeFragmentDirections.actionHomeFragmentToRestockFragment()),
        Function(R.string.destock, R.drawable.ic_function_destock, HomeFragmentDirections.actionHomeFragmentToDestockFragment()),
        Function(R.string.query_product, R.drawable.ic_function_query_product, HomeFragmentDirections.actionHomeFragmentToQueryProductFragment()),
        Function(R.string.scan, R.drawable.ic_function_scan, HomeFragmentDirections.actionHomeFragmentToScanFragment()),
        Function(R.string.scanner, R.drawable.ic_function_scanner, HomeFragmentDirections.actionGlobalScannerFragment()),
        Function(R.string.filter, R.drawable.ic_function_filter, HomeFragmentDirections.actionHomeFragmentToFilterFragment()),
        Function(R.string.backup, R.drawable.ic_function_backup, HomeFragmentDirections.actionHomeFragmentToBackupFragment()),
        Function(R.string.about, R.drawable.ic_function_about, HomeFragmentDirections.actionHomeFragmentToAboutFragment()),
        Function(R.string.help, R.drawable.ic_function_help, HomeFragmentDirections.actionHomeFragmentToMarkDownFragment(HELP, false))
    )

    companion object {
        const val HELP = "使用帮助"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tile carries its own directions, so the adapter callback only has to navigate with
        // them.
        val adapter = FunctionAdapter { findNavController().navigate(it) }
        binding.recyclerView.adapter = adapter
        adapter.submitList(functions)
        globalViewModel.getSettings {
            // The update check runs only after the settings arrive, and only when their
            // checkUpdate flag is set.
            if (it.checkUpdate) globalViewModel.checkUpdate { appVersion -> askUpdate(appVersion) }
        }
    }

    /** A newer version than the installed one is offered for download, then installed. */
    @Suppress("DEPRECATION")
    private fun askUpdate(appVersion: AppVersion) {
        // The answer can arrive after the user has left home, when there is no view to show it on.
        val context = context ?: return
        // A fragment whose view is gone is not on screen, so no dialog is offered.
        if (view == null) return
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // The server's versionCode is text, and text that does not parse counts as 0, so nothing
        // is offered. With 11 installed, "11" returns here and "12" goes on to the dialog.
        if ((appVersion.versionCode.toIntOrNull() ?: 0) <= installed) return
        post {
            OKCancelDialog(getString(R.string.tips), getString(R.string.new_version_found, appVersion.versionName)) {
                // Only the OK answer (true) starts the download of this version.
                if (it) globalViewModel.downloadApp(appVersion)
            }.show(parentFragmentManager, tag)
        }
    }
}
