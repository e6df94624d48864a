/*
 * Imports products from an Excel workbook that another app hands over through a VIEW or SEND
 * intent. parseFile first finds the URI, opens its stream and takes the file name. Inside launch,
 * readStream reads the workbook: its header callback adds any new column labels as fields, and
 * handleOneRow sorts each data row by its barcode into an update list (barcode already stored) or
 * an insert list. insertProducts then writes both lists, and the two counts go to show and
 * completeAction. Progress and warnings are reported only through the show callback.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.repository.FieldRepository
import com.jalvivio.yipandian.data.repository.ProductRepository
import com.jalvivio.yipandian.utils.ExcelUtils
import com.jalvivio.yipandian.utils.ExtensionClass.launch
import com.jalvivio.yipandian.utils.Json
import java.io.InputStream
import java.net.URLDecoder

class ImportProductViewModel(val context: Application) : AndroidViewModel(context) {
    private val productRepository: ProductRepository = ProductRepository(context)
    private val fieldRepository: FieldRepository = FieldRepository(context)
    /**
     * Header text that marks the barcode column. The header check and each row lookup both compare
     * against this localized string, so a workbook's barcode column must use the same wording as
     * the app's language.
     */
    private val barcodeColumnName: String = context.getString(R.string.barcode)

    private fun getFileName(uri: Uri, show: (text: String) -> Unit): String {
        val decodeUri = URLDecoder.decode(uri.toString(), "utf-8")
        val fileName = decodeUri.substring(decodeUri.lastIndexOf('/') + 1, decodeUri.length)
        show(context.getString(R.string.open_file_success) + fileName)
        return fileName
    }

    /**
     * Returns null instead of throwing when the provider can't open the URI, after reporting the
     * exception class name through show.
     */
    private fun getFileStream(uri: Uri, show: (text: String) -> Unit): InputStream? {
        show(context.getString(R.string.try_open_file))
        return try {
            context.contentResolver.openInputStream(uri)
        } catch (exception: Exception) {
            show(context.getString(R.string.open_file_failure) + exception.javaClass.name)
            null
        }
    }

    private fun getUri(intent: Intent, show: (text: String) -> Unit): Uri? {
        // Only ACTION_VIEW with data or ACTION_SEND with clip data is accepted, and a SEND uses
        // only its first clip item.
        val uri: Uri? = if (intent.action == Intent.ACTION_VIEW && intent.data != null) {
            intent.data
        } else if (intent.action == Intent.ACTION_SEND && intent.clipData != null) {
            if (intent.clipData!!.itemCount > 0) intent.clipData!!.getItemAt(0).uri else null
        } else {
            null
        }
        if (uri == null) return null
        // Any URI not ending in .xls, case-insensitively, is treated as the 2007 format, which is
        // refused below Lollipop.
        val version = if (uri.toString().endsWith(".xls", true)) 2003 else 2007
        if (version == 2007 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            show(context.getString(R.string.not_support_xlsx_warning))
            return null
        }
        return uri
    }

    private fun handleOneRow(
        row: Int,
        data: Map<String, String>,
        modifyList: MutableList<Product>,
        newList: MutableList<Product>,
        allProducts: List<Product>,
        allFields: List<Field>,
        show: (text: String) -> Unit,
    ) {
        // checkNotNull throws IllegalStateException when a row map has no barcode key, while an
        // empty barcode value reaches the warning branch below.
        val barcode = checkNotNull(data[barcodeColumnName]) { "" }
        // Only columns whose label matches a stored field go into the JSON. For example,
        // {Barcode=123, Name=Tea, X=1} with only Name stored as a field gives {Name=Tea}.
        val fieldData = data.keys.filter {
            allFields.any { f -> f.label == it }
        }.associateWith {
            data[it].toString()
        }
        val product = Product(
            0, barcode, Json.toJson(fieldData)
        )
        if (product.barcode.isNotEmpty()) {
            // A barcode already in the database becomes an update that keeps the stored id, and
            // the return keeps it out of newList. allProducts is loaded once before reading, so
            // repeated rows for a stored barcode each add an update.
            val storedProduct = allProducts.firstOrNull { it.barcode == product.barcode }
            storedProduct?.run {
                modifyList.add(Product(this.id, product.barcode, product.json))
                return
            }
            // For a barcode not yet stored, a later row replaces an earlier one in newList, so the
            // last row with that barcode is the one inserted.
            val newRow = newList.firstOrNull { it.barcode == product.barcode }
            newRow?.run {
                newList.remove(newRow)
            }
            newList.add(product)
        } else {
            // The row number is shown plus one, so row 4 appears as 5.
            show(context.getString(R.string.no_barcode_warning) + (row + 1))
        }
    }

    private fun insertProducts(
        modifyList: List<Product>,
        newList: MutableList<Product>,
        show: (text: String) -> Unit,
    ) {
        // Updates run before inserts, and each list is sent as a single vararg call only when it
        // is non-empty.
        if (modifyList.isNotEmpty()) productRepository.updateProducts(*(modifyList.toTypedArray()))
        if (newList.isNotEmpty()) productRepository.insertProducts(*(newList.toTypedArray()))
        show(context.getString(R.string.import_product_complete))
    }

    private fun readStream(
        input: InputStream,
        fileName: String,
        show: (text: String) -> Unit,
    ): Pair<MutableList<Product>, MutableList<Product>> {
        // Products and fields are loaded once up front. allFields is a var, and the row lambda
        // reads it on each call, so fields added by the header are visible to every later row.
        val allProducts = productRepository.getAllProducts()
        var allFields = fieldRepository.getAllFields()
        val modifyList: MutableList<Product> = mutableListOf()
        val newList: MutableList<Product> = mutableListOf()
        val version = if (fileName.endsWith(".xls", true)) 2003 else 2007
        show(context.getString(R.string.start_read_file))
        // The first lambda gets a header's labels and returns true only if they include the
        // barcode column. The second gets each data row's index and its label-to-value map.
        ExcelUtils.readFile(input, version, {
            if (it.contains(barcodeColumnName)) {
                val list = mutableListOf<Field>()
                (it.filter { field -> field != barcodeColumnName }).forEach { field ->
                    if (allFields.any { f -> f.label == field }.not()) list.add(
                        Field(
                            0, field, false
                        )
                    )
                }
                // Labels missing from the stored fields, other than the barcode column, are
                // inserted as Field(0, label, false). The field list is then reloaded so rows can
                // match the new fields.
                if (list.size > 0) {
                    fieldRepository.insertFieldsTransaction(*list.toTypedArray())
                    allFields = fieldRepository.getAllFields()
                    show("Add ${list.size} Product Fields.")
                }
                true
            } else {
                false
            }
        }, { row: Int, rowData: Map<String, String> ->
            handleOneRow(
                row, rowData, modifyList, newList, allProducts, allFields, show
            )
        })
        return Pair(modifyList, newList)
    }

    /**
     * Returns without launching if no usable URI or stream is found, so open failures are reported
     * before any reading starts.
     */
    fun parseFile(intent: Intent, show: (text: String) -> Unit, completeAction: (text: String) -> Unit) {
        val uri = getUri(intent, show) ?: return
        val inputStream = getFileStream(uri, show) ?: return
        val fileName = getFileName(uri, show)
        launch {
            val (modifyList, newList) = readStream(inputStream, fileName, show)
            insertProducts(modifyList, newList, show)
            // Summary of both list sizes. For example, 3 updates and 5 inserts give the modify
            // label with :3, a newline, then the new label with :5.
            val result =
                context.getString(R.string.modify_product) + ":" + modifyList.size + "\n" + context.getString(
                    R.string.new_product
                ) + ":" + newList.size
            show(result)
            completeAction(result)
        }
    }
}
