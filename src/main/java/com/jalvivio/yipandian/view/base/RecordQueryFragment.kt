/*
 * Shows records of type T in a multi-select list, with a toolbar and a long-press context menu.
 * Subclasses supply the navigation targets, share settings and default file name, and override the
 * delete, barcode and update hooks that the dialogs call. The adapter is created in onViewCreated,
 * so every menu path that touches recordAdapter depends on that having run. The toolbar's share,
 * email and local-export items all go through one private share routine. That routine may first
 * ask for a file name, then passes the adapter's current list to ShareUtils.
 */
package com.jalvivio.yipandian.view.base

import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.databinding.FragmentRecordQueryBinding
import com.jalvivio.yipandian.dialog.InputBarcodeCountDialog
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.models.ShareSettings
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.post
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.ShareUtils

abstract class RecordQueryFragment<T : IRecord> : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentRecordQueryBinding

    /**
     * Both directions are lateinit, so a subclass must assign them before the condition or
     * data-format toolbar item is tapped, or navigation throws.
     */
    lateinit var dataFormatNavDirection: NavDirections
    lateinit var conditionNavDirection: NavDirections
    lateinit var recordAdapter: RecordAdapter<T>

    /**
     * Subclasses may swap the menu resource, but onContextItemSelected handles only the delete and
     * edit ids itself.
     */
    open val contextMenuResId: Int
        get() = R.menu.menu_cell_query

    abstract val shareSettings: ShareSettings

    abstract val defaultFileName: String


    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        requireActivity().menuInflater.inflate(contextMenuResId, menu)
    }

    /**
     * Delete and edit open a dialog and consume the event; any other id falls back to the Fragment
     * default.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuItemDelete -> {
                showDeleteDialog()
                true
            }
            R.id.menuItemEdit -> {
                showModifyDialog()
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    /**
     * A no-op by default, so confirming the delete dialog changes nothing unless a subclass
     * overrides this.
     */
    open fun deleteSelectedItems(items: List<T>) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRecordQueryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built each time the view is created; Multiple mode lets selectedItems
        // hold several rows for the delete dialog.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Multiple)

        binding.toolbar.let {
            it.setOnMenuItemClickListener(menuItemClickListener)
            // The navigation icon pops the back stack through the toolbar's own nav controller.
            it.setNavigationOnClickListener { _ ->
                it.findNavController().navigateUp()
            }
        }

        binding.recyclerView.adapter = recordAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
    }

    /**
     * Ids not listed here return whatever Fragment.onOptionsItemSelected returns for them.
     */
    private val menuItemClickListener: Toolbar.OnMenuItemClickListener =
        Toolbar.OnMenuItemClickListener { item ->
            return@OnMenuItemClickListener when (item.itemId) {
                R.id.menuItemCondition -> {
                    findNavController().navigate(conditionNavDirection)
                    true
                }
                R.id.menuItemDataFormat -> {
                    findNavController().navigate(dataFormatNavDirection)
                    true
                }
                R.id.menuItemReverse -> {
                    recordAdapter.reverse()
                    true
                }
                R.id.menuItemShare -> {
                    showShareDialog()
                    true
                }
                R.id.menuItemSendEmail -> {
                    showEmailDialog()
                    true
                }
                R.id.menuItemLocalExport -> {
                    showLocalExportDialog()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
        }

    /**
     * Each label is built as text, colon, number; for example, barcodeCount 5 gives the category
     * string followed by ":5". Only the view assignments are deferred through post.
     */
    fun updateBottomCount(barcodeCount: Int, storeCount: Int, totalCount: Int) {
        val countOfBarcode = "${getString(R.string.category)}:${barcodeCount}"
        val countOfStore = "${getString(R.string.used_stores)}:${storeCount}"
        val countOfTotal = "${getString(R.string.total_count)}:${totalCount}"
        post {
            binding.textViewCategoryCount.text = countOfBarcode
            binding.textViewStoreCount.text = countOfStore
            binding.textViewTotalCount.text = countOfTotal
        }
    }

    /**
     * The default ignores the record and returns a default barcode; subclasses can prefill it from
     * the record.
     */
    open fun createBarcode(record: T): Barcode = Barcode.default(requireContext())

    open fun updateRecord(oldRecord: T, barcode: Barcode) {}

    private fun showModifyDialog() {
        val position = recordAdapter.currentPosition
        // A currentPosition below zero, such as -1, means no current row, so no dialog opens.
        if (position < 0) return
        val oldRecord = recordAdapter.currentList[position]
        val newBarcode = createBarcode(oldRecord)
        // The pair gives the dialog its two labels, plus and cover. The callback hands the edited
        // barcode, together with the untouched original record, to updateRecord.
        InputBarcodeCountDialog(newBarcode, getString(R.string.plus) to getString(R.string.cover)) {
            updateRecord(oldRecord, it)
        }.show(parentFragmentManager, tag)
    }

    private fun showDeleteDialog() {
        val selectedItems = recordAdapter.selectedItems
        val title = getString(R.string.tips)
        val content =
            "${getString(R.string.delete_selected_warning)}\n${getString(R.string.selected)}${selectedItems.size}"
        // The message ends with the selection count; for example, 3 selected rows append the
        // selected label and 3. Deletion runs only when the callback gets true.
        OKCancelDialog(title, content) {
            if (it) deleteSelectedItems(selectedItems)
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

    private fun showShareDialog(shareMode: ShareMode) {
        val models = recordAdapter.currentList
        // An empty list returns silently, with no tip shown.
        if (models.isEmpty()) return

        // Read once into a local, so the fileName written below is set on the same object that is
        // passed to ShareUtils, even if the getter builds a new one each call.
        val settings = shareSettings
        if (settings.inputFileName) {
            val inputs = listOf(
                TextInput(getString(R.string.name), "", true, true, InputType.TYPE_CLASS_TEXT)
            )
            InputDialog(
                getString(R.string.input_file_name),
                inputs
            ) {
                val name = inputs[0].value.toString()
                // An empty name returns false with a warning text, and the share is not started.
                if (name.isEmpty()) return@InputDialog false to getString(R.string.empty_name_warning)

                settings.fileName = name
                ShareUtils.share(
                    requireContext(),
                    shareMode,
                    settings,
                    models
                ) { msg: String -> showTips(getString(R.string.tips), msg) }
                // Success is reported as true with an empty message.
                return@InputDialog true to ""
            }.show(parentFragmentManager, tag)
        } else {
            // With name input turned off, the subclass's defaultFileName is used directly.
            settings.fileName = defaultFileName
            ShareUtils.share(requireContext(), shareMode, settings, models) { msg: String ->
                showTips(getString(R.string.tips), msg)
            }
        }
    }
}
