/*
 * Shows the stores in a single-selection list and lets the user create, rename, delete, export and
 * switch stores through the toolbar menu, a long-press context menu or a scanned barcode. The view
 * model's LiveData drive the list and the two counters. Dialogs collect input and call the view
 * model's insert, update and delete methods, whose callbacks send back messages. The adapter's
 * current position is the shared state: barcode matches, list refreshes and deletion all move it.
 * When the screen is left, that position is compared with defaultStore to decide whether to ask
 * before calling switchToStore.
 */
package com.jalvivio.yipandian.view.store

import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.databinding.FragmentStoreBinding
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.ShareUtils
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.StoreViewModel

open class StoreFragment : BarcodeFragment() {
    private lateinit var binding: FragmentStoreBinding

    private val storeViewModel by activityViewModels<StoreViewModel>()
    private lateinit var recordAdapter: RecordAdapter<Store>
    /**
     * Must be assigned before the data format menu item is tapped, because reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dataFormatDirections: NavDirections

    /**
     * Each item handled here returns true, and any other item falls through to the fragment's
     * onOptionsItemSelected result.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            // The empty default leaves the name field blank, while the barcode path pre-fills it
            // with the scanned code.
            R.id.menuItemAdd -> showCreateStoreDialog("")
            R.id.menuItemShare -> showShareDialog()
            R.id.menuItemDataFormat ->findNavController().navigate(dataFormatDirections)
            R.id.menuItemSendEmail -> showEmailDialog()
            R.id.menuItemLocalExport -> showLocalExportDialog()
            else -> return@OnMenuItemClickListener super.onOptionsItemSelected(item)
        }
        true
    }

    private val storesObserver = Observer<List<Store>> {
        // Selection follows the default store only while nothing is selected, so a refreshed list
        // keeps the user's choice. It is looked up once the new list is applied.
        recordAdapter.submitList(it) {
            if (recordAdapter.currentPosition < 0)
                recordAdapter.setCurrentPositionById(defaultStore.id)
        }
    }

    private val usedStoreCountObserver = Observer<Int> {
        // Rebuilds the whole label on each change, as the localized label, a colon and the count,
        // for example the label followed by ":3".
        binding.textViewUsedStoreCount.text = getString(R.string.used_stores_count) + ":" + it
    }

    private val totalStoreCountObserver = Observer<Int> {
        binding.textViewTotalStoresCount.text = getString(R.string.total_stores_count) + ":" + it
    }

    override fun requireProductPairsLive(): MutableLiveData<List<Pair<String, String>>> {
        TODO("Not yet implemented")
    }

    override fun requireBarcodeLive(): MutableLiveData<Barcode> {
        return storeViewModel.mutableBarcodeLive
    }

    private val barcodeObserver = Observer<Barcode> {
        if (it == null) return@Observer
        // The flag is set on the Barcode object itself, so the same value delivered again, for
        // example when a new view observes the LiveData and receives its latest value, is ignored.
        if (it.handled) return@Observer
        it.handled = true
        // Only an exact, case-sensitive name match counts, and the first one wins. Scanning "A1"
        // with stores [B, A1] selects position 1 and asks about switching. With no match, the
        // create dialog opens pre-filled with "A1".
        val position = recordAdapter.currentList.indexOfFirst { record ->
            record.name == it.code
        }
        if (position >= 0) {
            recordAdapter.currentPosition = position
            showSwitchStoreDialog()
        } else
            showCreateStoreDialog(it.code)
    }

    /**
     * Both actions read the adapter's current item, and the context menu info is not consulted.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuItemEdit -> showModifyStoreDialog()
            R.id.menuItemDelete -> showDeleteStoreDialog()
            else -> return super.onContextItemSelected(item)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle and enabled from the start, so system back goes
        // through the switch check instead of popping directly. The dialog then navigates up on
        // its own.
        requireActivity().onBackPressedDispatcher.addCallback(this, true){
            showSwitchStoreDialog()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        requireActivity().menuInflater.inflate(R.menu.menu_cell_store, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before any observer below is registered, because those observers read the
        // lateinit recordAdapter.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Single)
        binding.toolbar.apply {
            setNavigationOnClickListener {
                showSwitchStoreDialog()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }
        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(binding.recyclerView)
        binding.recyclerView.apply {
            adapter = recordAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }
        binding.floatingActionButtonCamera.setOnClickListener(cameraClickListener)
        // Every observer uses viewLifecycleOwner, so each one stops when the view is destroyed and
        // is bound again to the new binding after recreation.
        storeViewModel.storesLive.observe(viewLifecycleOwner, storesObserver)
        storeViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)
        usedStoreCountLive.observe(viewLifecycleOwner, usedStoreCountObserver)
        storeViewModel.totalStoresCountLive.observe(viewLifecycleOwner, totalStoreCountObserver)
    }

    private fun showSwitchStoreDialog() {
        val store = recordAdapter.currentItem
        // With no selection, or with the default store still selected, nothing changes, so the
        // screen closes without asking.
        if (store == null || store.id == defaultStore.id) {
            findNavController().navigateUp()
            return
        }
        // Builds three lines: the warning, then the old name, then the new name, for example old
        // store "Main" and new store "Annex".
        val message = getString(R.string.switch_store_warning) + '\n' +
                getString(R.string.old_store) + ":" + defaultStore.name +  '\n' +
                getString(R.string.new_store) + ":" + store.name
        OKCancelDialog(
                getString(R.string.tips),
                message,
                getString(R.string.ok),
                getString(R.string.cancel),
        ) { confirmed ->
            if (confirmed)
                switchToStore(store)
            // Runs for both answers, so cancelling keeps the old store but still leaves the
            // screen.
            findNavController().navigateUp()
        }.show(parentFragmentManager, tag)
    }

    private fun showShareDialog() {
        showShareDialog(ShareMode.DIY)
    }

    private fun showEmailDialog() {
        showShareDialog(ShareMode.Email)
    }

    private fun showLocalExportDialog() {
        showShareDialog(ShareMode.Local)
    }

    /**
     * Exports every row of the current list, not only the selected one, and an empty list returns
     * silently.
     */
    private fun showShareDialog(shareMode: ShareMode) {
        val list = recordAdapter.currentList
        if (list.isEmpty()) return
        val shareSettings = storeViewModel.settings.shareSettings
        if (shareSettings.inputFileName) {
            val textInput = TextInput(getString(R.string.name), "", true, true, InputType.TYPE_CLASS_TEXT)
            InputDialog(
                getString(R.string.input_file_name),
                listOf(textInput)
            ) {
                val name = textInput.value.toString()
                if (name.isEmpty())
                    return@InputDialog Pair(false, getString(R.string.empty_name_warning))
                // The name is written into the settings object before share reads it.
                shareSettings.fileName = name
                ShareUtils.share(requireContext(), shareMode, shareSettings, list) {
                    showTips(getString(R.string.tips), it)
                }
                // Returning true closes the dialog once sharing has started, and results arrive
                // through the tip callback.
                Pair(true, "")
            }.show(parentFragmentManager, tag)
        } else {
            // Without the prompt, the file name is always the localized store string.
            shareSettings.fileName = getString(R.string.store)
            ShareUtils.share(requireContext(), shareMode, shareSettings, list) {
                showTips(getString(R.string.tips), it)
            }
        }
    }


    private fun showCreateStoreDialog(defaultValue: String) {
        val textInput = TextInput(getString(R.string.name), defaultValue, true, true, InputType.TYPE_CLASS_TEXT)
        InputDialog(
            getString(R.string.create_store),
            listOf(textInput)
        ) {
            // A blank field keeps the dialog open and shows the warning.
            if (textInput.value.toString().isEmpty())
                return@InputDialog Pair(false, getString(R.string.empty_name_warning))
            else {
                // The callback only reports failures; success keeps the initial values
                var handled = true
                var message = ""
                // The name becomes a Store with id 0. A failure changes the returned Pair only if
                // it is reported before insertStores returns, since the Pair is built right after
                // the call.
                storeViewModel.insertStores(
                    false, arrayOf(Store(0L, textInput.value.toString()))
                ) {
                    handled = false
                    message = it
                }
                Pair(handled, message)
            }
        }.show(parentFragmentManager, tag)
    }

    private fun showModifyStoreDialog() {
        // With nothing selected, no dialog opens.
        val beforeModified = recordAdapter.currentItem ?: return
        // A store with id 1 can be neither renamed nor deleted here, so a tip is shown instead of
        // the dialog.
        if (beforeModified.id == 1L) {
            showTips(R.string.tips, R.string.update_and_delete_default_store_forbidden)
            return
        }
        val textInput = TextInput(getString(R.string.name), beforeModified.name, true, true, InputType.TYPE_CLASS_TEXT)
        InputDialog(
            getString(R.string.modify_store),
            listOf(textInput)
        ) {
            if (textInput.value.toString().isEmpty())
                return@InputDialog Pair(false, getString(R.string.empty_name_warning))
            else {
                // The id is kept and only the name is replaced, so id 5 named "Old" becomes
                // Store(5, "New").
                val afterModified = Store(beforeModified.id, textInput.value.toString())
                var handled = true
                var message = ""
                // A refusal comes back before the call returns and keeps the dialog open; the success
                // message comes later from the saving coroutine, and when that is quick it must not.
                val success = getString(R.string.modify_success)
                storeViewModel.updateStoresTransaction(
                    false, arrayOf(afterModified)
                ) {
                    // Messages are told apart only by their text, so any message other than the
                    // success string counts as a refusal.
                    if (it != success) {
                        handled = false
                        message = it
                    }
                }
                Pair(handled, message)
            }
        }.show(parentFragmentManager, tag)
    }

    private fun showDeleteStoreDialog() {
        // The adapter is in Single mode, so the store to delete is the current one.
        val list = listOf(recordAdapter.currentItem ?: return)
        // Applies the same id 1 rule as renaming, checked before the confirmation dialog opens.
        if (list.find { it.id == 1L } != null)
            return showTips(R.string.tips, R.string.update_and_delete_default_store_forbidden)
        OKCancelDialog(
            getString(R.string.tips),
            getString(R.string.delete_store_warning),
            getString(R.string.go_on),
            getString(R.string.stop),
        ) { confirmed ->
            if (confirmed) {
                // The deleted row leaves the list, so the selection goes back to the default store
                // when the list refreshes.
                recordAdapter.currentPosition = -1
                // Whatever message the view model reports, success or failure, is shown in a tips
                // dialog.
                storeViewModel.deleteStoresTransaction(list.toTypedArray()) {
                    TipsDialog(
                        getString(R.string.tips),
                        it
                    ).show(parentFragmentManager, tag)
                }
            }
        }.show(parentFragmentManager, tag)
    }

    /**
     * Reference store for this screen: an unselected list falls back to it, and leaving with it
     * selected skips the confirmation.
     */
    open val defaultStore: Store
        get() = TODO("Not yet implemented")

    /**
     * Feeds the used-store counter observed in onViewCreated.
     */
    open val usedStoreCountLive: LiveData<Int>
        get() = TODO("Not yet implemented")

    /**
     * Called only after the user confirms the switch, just before the screen navigates up.
     */
    open fun switchToStore(selectedStore: Store) {
        TODO("Not yet implemented")
    }

}
