/*
 * Shows the product fields from an activity-scoped FieldViewModel and lets the user add, edit,
 * delete and share them. The toolbar menu starts field creation, the share paths and navigation to
 * the data format screen. The list's long-press context menu starts edit on the adapter's current
 * row and delete on its selected rows. Each edit dialog builds a Field from its inputs and passes
 * it to the view model, whose message callback can turn the dialog's result into a rejection. The
 * adapter is only filled from the fieldsLive observer, which also updates the field count.
 */
package com.jalvivio.yipandian.view.product

import android.os.Bundle
import android.text.InputType
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.databinding.FragmentProductFieldBinding
import com.jalvivio.yipandian.dialog.BooleanInput
import com.jalvivio.yipandian.dialog.Input
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.ShareUtils
import com.jalvivio.yipandian.viewmodels.FieldViewModel

class ProductFieldFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentProductFieldBinding
    /**
     * Assigned in onViewCreated; the menu and share handlers all read it, so they depend on the
     * view having been created.
     */
    private lateinit var recordAdapter: RecordAdapter<Field>

    /**
     * Scoped to the activity, so the loaded settings and field list outlive this fragment's view
     * when navigating to the data format screen and back.
     */
    private val fieldViewModel: FieldViewModel by activityViewModels()

    private fun showCreateFieldDialog() {
        val title = getString(R.string.create_field)
        val name = getString(R.string.name)
        val require = getString(R.string.require_field)
        val inputs: List<Input> = listOf(
            TextInput(name, "", true, true, InputType.TYPE_CLASS_TEXT),
            BooleanInput(require, false, true, true)
        )
        // Returns (accepted, message) to InputDialog. accepted stays true unless the name is empty
        // or insertFields calls back with a message before the Pair is built.
        val dialog = InputDialog(title, inputs) {
            var accepted = true
            var message = ""
            // inputs[0] is the name TextInput; an empty name is refused with a warning and nothing
            // is inserted.
            if (inputs[0].value.toString().isEmpty()) {
                accepted = false
                message = getString(R.string.empty_name_warning)
            } else {
                // Id 0 marks a new row. The check box value goes through String.toBoolean, which
                // is true only for "true" in any letter case.
                val field = Field(0, inputs[0].value.toString(), inputs[1].value.toString().toBoolean())
                fieldViewModel.insertFields(field) { msg ->
                    accepted = false
                    message = msg
                }
            }
            Pair(accepted, message)
        }
        dialog.show(parentFragmentManager, tag)

    }

    private fun showDeleteFieldDialog() {
        val fields = recordAdapter.selectedItems
        // Id 1 is treated as the default field. If it is among the selection, the whole delete is
        // refused: selecting ids 1, 4 and 7 deletes none of them.
        val defaultField = fields.find { it.id == 1L }
        if (defaultField != null) {
            showTips(R.string.tips, R.string.update_and_delete_default_field_forbidden)
            return
        }
        val title = getString(R.string.tips)
        val tips = getString(R.string.delete_product_field_warning)
        val ok = getString(R.string.go_on)
        val cancel = getString(R.string.stop)
        val dialog = OKCancelDialog(title, tips, ok, cancel) { confirmed ->
            if (confirmed) {
                // All selected fields go into a single transaction call. The callback's message is
                // always shown, whatever its content.
                fieldViewModel.deleteFieldsTransaction(fields.toTypedArray()) { msg ->
                    // The selected positions would point at other rows of the new list.
                    binding.root.post { recordAdapter.clearSelection(recordAdapter.selectedPositions) }
                    val tipsTitle = getString(R.string.tips)
                    val tipsDialog = TipsDialog(tipsTitle, msg)
                    tipsDialog.show(parentFragmentManager, tag)
                }
            }
        }
        dialog.show(parentFragmentManager, tag)
    }

    private fun showEmailDialog() {
        showShareDialog(ShareMode.Email)
    }

    private fun showLocalExportDialog() {
        showShareDialog(ShareMode.Local)
    }

    private fun showModifyFieldDialog() {
        // A negative position means no row is current, so there is nothing to edit.
        if (recordAdapter.currentPosition < 0) {
            return
        }
        val field = recordAdapter.currentItem ?: return
        // The same default-field rule as in delete applies.
        if (field.id == 1L) {
            showTips(R.string.tips, R.string.update_and_delete_default_field_forbidden)
            return
        }
        val title = getString(R.string.modify_field)
        val name = getString(R.string.name)
        val fieldValue = field.label
        val require = getString(R.string.require_field)
        val requireValue = field.require
        val inputs: List<Input> = listOf(
            TextInput(name, fieldValue, true, true, InputType.TYPE_CLASS_TEXT),
            BooleanInput(require, requireValue, true, true)
        )
        val dialog = InputDialog(title, inputs) {
            var accepted = true
            var message = ""
            if (inputs[0].value.toString().isEmpty()) {
                accepted = false
                message = getString(R.string.empty_name_warning)
            } else {
                // Keeping field.id makes the update target the existing row; the array holds just
                // this one field.
                val newField = Field(field.id, inputs[0].value.toString(), inputs[1].value.toString().toBoolean())
                fieldViewModel.updateFieldsTransaction(arrayOf(newField)) { msg ->
                    accepted = false
                    message = msg
                }
            }
            Pair(accepted, message)
        }
        dialog.show(parentFragmentManager, tag)
    }

    private fun showProductCount() {
        fieldViewModel.getProductCount {
            // Builds text such as the count label followed by ":12"; it is then posted so the
            // TextView is changed from its own message queue.
            val countText = getString(R.string.product_category_count) + ":" + it
            binding.textViewProductCount.post {
                binding.textViewProductCount.text = countText
            }
        }
    }

    /**
     * Returns true for each id handled here. Unknown ids fall back to onOptionsItemSelected, which
     * for a Fragment returns false unless overridden.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener {
        when (it.itemId) {
            R.id.menuItemLocalExport -> showLocalExportDialog()
            R.id.menuItemSendEmail -> showEmailDialog()
            R.id.menuItemShare -> showShareDialog()
            R.id.menuItemAdd -> showCreateFieldDialog()
            R.id.menuItemDataFormat -> {
                val action = ProductFieldFragmentDirections
                    .actionProductPropertyFragmentToProductFieldDataFormatFragment()
                findNavController().navigate(action)
            }
            else -> {
                return@OnMenuItemClickListener super.onOptionsItemSelected(it)
            }
        }
        return@OnMenuItemClickListener true
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Edit works on the adapter's current item, delete on its selected items.
        when (item.itemId) {
            R.id.menuItemEdit -> {
                showModifyFieldDialog()
            }
            R.id.menuItemDelete -> {
                showDeleteFieldDialog()
            }
            else -> {
                return super.onContextItemSelected(item)
            }
        }
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = requireActivity().menuInflater
        // Fills the menu shown on long press of the RecyclerView registered in onViewCreated.
        inflater.inflate(R.menu.menu_cell_field, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sharing and the data format screen reached from here read fieldViewModel.settings, so
        // they are loaded once for this screen.
        fieldViewModel.getSettings {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentProductFieldBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun showShareDialog() {
        showShareDialog(ShareMode.DIY)
    }

    /**
     * Shares the whole current list, not just the selection; an empty list does nothing.
     */
    private fun showShareDialog(shareMode: ShareMode) {
        val fields = recordAdapter.currentList
        if (fields.isEmpty()) {
            return
        }
        // This settings object belongs to the view model, so the fileName written below stays in
        // it for later shares.
        val shareSettings = fieldViewModel.settings.shareSettings
        // With inputFileName set, the user must first supply a non-empty file name; otherwise a
        // fixed resource name is used.
        if (shareSettings.inputFileName) {
            val title = getString(R.string.input_file_name)
            val name = getString(R.string.name)
            val inputs = listOf(
                TextInput(name, "", true, true, InputType.TYPE_CLASS_TEXT)
            )
            // Returns true once the share has been started, so a name that was accepted is not
            // checked again; share errors only arrive later as a tips dialog.
            val dialog = InputDialog(title, inputs) {
                if (inputs[0].value.toString().isEmpty()) {
                    Pair(false, getString(R.string.empty_name_warning))
                } else {
                    shareSettings.fileName = inputs[0].value.toString()
                    ShareUtils.share(requireContext(), shareMode, shareSettings, fields) { msg ->
                        val tips = getString(R.string.tips)
                        showTips(tips, msg)
                    }
                    Pair(true, "")
                }
            }
            dialog.show(parentFragmentManager, tag)
        } else {
            val fileName = getString(R.string.product_field)
            shareSettings.fileName = fileName
            ShareUtils.share(requireContext(), shareMode, shareSettings, fields) { msg ->
                val tips = getString(R.string.tips)
                showTips(tips, msg)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Multiple selection mode is what lets delete act on several rows at once through
        // selectedItems.
        recordAdapter = RecordAdapter(context, SelectMode.Multiple)

        with(binding.toolbar) {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            setOnMenuItemClickListener(menuItemClickListener)
        }

        // Registering lets a long press on a row open the context menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(binding.recyclerView)
        with(binding.recyclerView) {
            adapter = recordAdapter
            layoutManager = LinearLayoutManager(context)
            addDivider(context, R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }
        // Bound to viewLifecycleOwner so the observer, which writes into binding, stops when the
        // view is destroyed.
        fieldViewModel.fieldsLive.observe(viewLifecycleOwner, fieldsObserver)
        // The product count is loaded once per view creation and is not refreshed when fields
        // change.
        showProductCount()
    }

    /**
     * Each new list replaces the adapter contents and resets the field count label, for example to
     * the label followed by ":5" for five fields.
     */
    private val fieldsObserver = Observer<List<Field>> {
        recordAdapter.submitList(it)
        val countText = getString(R.string.field_count) + ":" + it.size
        binding.textViewFieldCount.text = countText
    }
}
