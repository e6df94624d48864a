/*
 * Runs the product list screen, where the user browses, edits, deletes and exports products held
 * by the activity-scoped ProductViewModel. productsLive feeds a multi-select RecordAdapter in the
 * RecyclerView and a product count label, while barcodeLive delivers scan results that either
 * scroll to a matching row or open a create dialog. Toolbar items add, navigate to the data format
 * screen or share, and the row context menu edits or deletes. Both observers use binding and
 * recordAdapter, so they are registered only in onViewCreated, after those lateinit fields are
 * set.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.adapters.SelectMode
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.databinding.FragmentProductBinding
import com.jalvivio.yipandian.dialog.InputDialog
import com.jalvivio.yipandian.dialog.OKCancelDialog
import com.jalvivio.yipandian.dialog.TextInput
import com.jalvivio.yipandian.dialog.TipsDialog
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ShareMode
import com.jalvivio.yipandian.utils.ExtensionClass.addDivider
import com.jalvivio.yipandian.utils.ExtensionClass.showTips
import com.jalvivio.yipandian.utils.Json
import com.jalvivio.yipandian.utils.ShareUtils
import com.jalvivio.yipandian.view.base.BarcodeFragment
import com.jalvivio.yipandian.viewmodels.ProductViewModel

class ProductFragment : BarcodeFragment() {

    /**
     * Scoped to the activity, so other fragments in the same activity see the same products,
     * settings and barcode LiveData.
     */
    private val productViewModel by activityViewModels<ProductViewModel>()
    private lateinit var binding: FragmentProductBinding
    /**
     * Created in onViewCreated, so nothing may touch it before the view exists.
     */
    private lateinit var recordAdapter: RecordAdapter<Product>

    /**
     * Returning true marks the item as handled; any id not listed falls through to the fragment's
     * onOptionsItemSelected result.
     */
    private val menuItemClickListener = Toolbar.OnMenuItemClickListener { menuItem ->
        when (menuItem.itemId) {
            R.id.menuItemAdd -> {
                showCreateProductDialog("")
            }
            R.id.menuItemDataFormat -> {
                val action = ProductFragmentDirections.actionProductFragmentToProductDataFormatFragment()
                findNavController().navigate(action)
            }

            R.id.menuItemLocalExport -> {
                showLocalExportDialog()
            }
            R.id.menuItemSendEmail -> {
                showEmailDialog()
            }
            R.id.menuItemShare -> {
                showShareDialog()
            }
            else -> {
                return@OnMenuItemClickListener super.onOptionsItemSelected(menuItem)
            }
        }
        return@OnMenuItemClickListener true
    }

    /**
     * Each new list replaces the adapter contents; with three products the label reads the count
     * string, a colon, then 3.
     */
    private val productsObserver = Observer<List<Product>> { products ->
        recordAdapter.submitList(products)
        val productCount = getString(R.string.product_category_count) + ":" + products.size
        binding.textViewProductCount.text = productCount
    }

    /**
     * LiveData hands its last value to every new observer, for example after the view is
     * recreated, so the handled flag keeps one scan from being acted on twice.
     */
    private val barcodeObserver = Observer<Barcode> { barcode ->
        if (barcode.handled) return@Observer
        else barcode.handled = true
        // Scroll to an existing product with this barcode, otherwise offer to create one
        val products = productViewModel.productsLive.value
        // If the product list has not loaded yet, the scan is dropped even though it is already
        // marked handled.
        if (products != null) {
            // Compares whole barcode strings exactly; the first matching row wins.
            val position = products.indexOfFirst { it.barcode == barcode.code }
            if (position >= 0) {
                binding.recyclerView.scrollToPosition(position)
            } else {
                showCreateProductDialog(barcode.code)
            }
        }
    }

    /**
     * Edits the adapter's current item and does nothing if there is none; one text input is built
     * per product field, prefilled from product.toMap() by field label, with an empty string where
     * the product has no value.
     */
    private fun showModifyProductDialog() {
        val product = recordAdapter.currentItem
        product ?: return
        productViewModel.getAllProductFields { fields ->
            val title = getString(R.string.modify_product)
            val productMap = product.toMap()
            val inputs = fields.map { field ->
                val input = productMap[field.label] ?: ""
                TextInput(
                    field.label,
                    input,
                    true,
                    field.require,
                    InputType.TYPE_CLASS_TEXT
                )
            }
            // The barcode identifies the product and cannot be edited
            val barcodeInput = inputs.first { it.key == getString(R.string.barcode) }
            // The field list must contain one field labelled with the barcode string, or first
            // throws; that input is forced to the stored barcode and disabled.
            barcodeInput.value = product.barcode
            barcodeInput.enable = false
            // On confirm, every input is turned into a label-to-text map, serialised to JSON and
            // saved as a Product with the same id; the returned pair tells the dialog whether to
            // accept and which error to show.
            InputDialog(
                title = title,
                inputs = inputs,
                inputsHandle = {
                    val inputsMap = inputs.map { it.key to it.value.toString() }.toMap()
                    val jsonString = Json.toJson(inputsMap)
                    val barcode = inputs.find { it.key == getString(R.string.barcode) }!!.value.toString()
                    val modifyProduct = Product(product.id, barcode, jsonString)
                    var positiveButtonClick = true
                    var errorMessage = ""
                    productViewModel.updateProducts(
                        ignoreRepeat = true,
                        products = *arrayOf(modifyProduct),
                        successAction = {
                            val currentItemPosition = productViewModel.productsLive.value!!.indexOfFirst { it.barcode == barcode }
                            if (currentItemPosition != -1){
                                // Looks the barcode up in the refreshed list so the scroll targets
                                // the edited row's new position.
                                binding.recyclerView.smoothScrollToPosition(currentItemPosition)
                            }
                        },
                        failAction = {
                            positiveButtonClick = false
                            errorMessage = it
                        }
                    )
                    positiveButtonClick to errorMessage
                }
            ).show(parentFragmentManager, tag)
        }
    }

    /**
     * Works on every selected row; with two rows selected the message is the warning, a newline,
     * then the count string, a colon and 2.
     */
    private fun showDeleteProductDialog() {
        val selectedProducts = recordAdapter.selectedItems
        var message = getString(R.string.delete_product_warning) + "\n"
        message += getString(R.string.count) + ":" + selectedProducts.size
        OKCancelDialog(
            title = getString(R.string.tips),
            content = message,
            buttonOKText = getString(R.string.go_on),
            buttonCancelText = getString(R.string.stop),
            action = { shouldProcess ->
                if (shouldProcess) {
                    // The callback's text is shown to the user in a tips dialog once deletion
                    // reports back.
                    productViewModel.deleteProducts(selectedProducts.toTypedArray()) {
                        // The selected positions would point at other rows of the new list.
                        binding.root.post { recordAdapter.clearSelection(recordAdapter.selectedPositions) }
                        val title = getString(R.string.tips)
                        TipsDialog(title, it).show(parentFragmentManager, tag)
                    }
                }
            }
        ).show(parentFragmentManager, tag)
    }

    /**
     * Local, Email and DIY share modes each map to one toolbar item and share the same flow below.
     */
    private fun showLocalExportDialog() {
        showShareDialog(ShareMode.Local)
    }

    private fun showEmailDialog() {
        showShareDialog(ShareMode.Email)
    }

    private fun showShareDialog() {
        showShareDialog(ShareMode.DIY)
    }

    /**
     * Shares what the adapter currently shows and returns silently when the list is empty;
     * settings are reloaded first because shareProducts reads
     * productViewModel.settings.shareSettings.
     */
    private fun showShareDialog(shareMode: ShareMode) {
        val products = recordAdapter.currentList
        if (products.isEmpty()) {
            return
        }
        val shareProducts = {
            val shareSettings = productViewModel.settings.shareSettings
            if (shareSettings.inputFileName) {
                val title = getString(R.string.input_file_name)
                val inputs = listOf(
                    TextInput(
                        getString(R.string.name),
                        "",
                        true,
                        true,
                        InputType.TYPE_CLASS_TEXT
                    )
                )
                // An empty name keeps the dialog open with a warning; a non-empty one is written
                // into the shared settings object before sharing, so it stays there for later
                // shares.
                InputDialog(
                    title = title,
                    inputs = inputs,
                    inputsHandle = {
                        val name = inputs[0].value.toString()
                        if (name.isEmpty()) {
                            false to getString(R.string.empty_name_warning)
                        } else {
                            shareSettings.fileName = name
                            val onError = { msg: String ->
                                showTips(getString(R.string.tips), msg)
                            }
                            val context = requireContext()
                            ShareUtils.share(context, shareMode, shareSettings, products, onError)
                            true to ""
                        }
                    }
                ).show(parentFragmentManager, tag)
            } else {
                // Without a name prompt, the file name is the localised product string.
                val fileName = this.getString(R.string.product)
                shareSettings.fileName = fileName
                val onError = { msg: String ->
                    showTips(getString(R.string.tips), msg)
                }
                val context = requireContext()
                ShareUtils.share(context, shareMode, shareSettings, products, onError)
            }
        }
        productViewModel.getSettings {
            shareProducts()
        }
    }

    /**
     * View.post runs the text update on the UI thread, whatever thread delivers the count.
     */
    private fun showFieldCount() {
        productViewModel.getFieldCount {
            val fieldCount = getString(R.string.field_count) + ":" + it
            binding.textViewFieldCount.post {
                binding.textViewFieldCount.text = fieldCount
            }
        }
    }

    /**
     * Supplies the base class with the view model's mutable barcode LiveData to write scan results
     * into.
     */
    override fun requireBarcodeLive(): MutableLiveData<Barcode> = productViewModel.mutableBarcodeLive

    /**
     * This screen supplies no product pairs.
     */
    override fun requireProductPairsLive() = null

    /**
     * Edit and delete come from the row menu inflated in onCreateContextMenu; other ids go to the
     * default handling.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menuItemEdit -> {
                showModifyProductDialog()
                true
            }
            R.id.menuItemDelete -> {
                showDeleteProductDialog()
                true
            }
            else -> super.onContextItemSelected(item)
        }
    }

    /**
     * Called for long presses on the RecyclerView, which onViewCreated registers for context
     * menus.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        requireActivity().menuInflater.inflate(R.menu.menu_cell_product, menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The data format screen reached from here reads productViewModel.settings, so they are
        // loaded once for this screen.
        productViewModel.getSettings {}
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Multiple selection lets the delete action remove several rows at once.
        recordAdapter = RecordAdapter(requireContext(), SelectMode.Multiple)

        val toolbar = binding.toolbar
        // The navigation icon pops back to the previous destination.
        toolbar.setNavigationOnClickListener {
            toolbar.findNavController().navigateUp()
        }
        toolbar.setOnMenuItemClickListener(menuItemClickListener)

        registerForContextMenu(binding.recyclerView)
        binding.recyclerView.apply{
            adapter = recordAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addDivider(requireContext(), R.color.colorDivider, DividerItemDecoration.VERTICAL)
        }

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // added again when it is recreated.
        productViewModel.productsLive.observe(viewLifecycleOwner, productsObserver)
        productViewModel.barcodeLive.observe(viewLifecycleOwner, barcodeObserver)

        // The field count is requested again on every view creation.
        showFieldCount()
    }
}
