/*
 * Robolectric tests that write spreadsheets with Apache POI into the app's cache directory and
 * open ImportProductActivity on them. One import uses a VIEW intent with a file Uri and another
 * uses a SEND intent with a FileProvider content Uri. Each test then checks the result dialog, the
 * activity's log and the product and field tables. `sheet` builds the file, `import` launches the
 * screen and records its controller in `opened` so that `closeImports` closes every screen after
 * the test, and `result` builds the expected dialog text.
 */
package com.jalvivio.yipandian

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.content.FileProvider
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.view.import_.ImportProductActivity
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Job 24: ImportProductActivity opened with .xlsx and .xls files. */
@RunWith(RobolectricTestRunner::class)
class ImportTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = CoreDatabase.getInstance(app)
    private val opened = mutableListOf<ActivityController<ImportProductActivity>>()


    @After
    fun closeImports() = opened.forEach { closeActivity(it) }

    /** A sheet in the cache dir with the given rows (the first is the header; an empty one is left out). */
    private fun sheet(name: String, book: Workbook, vararg rows: List<String>): File {
        val s = book.createSheet()
        // The list index `r` becomes the row number, so an empty list leaves a gap and the later
        // rows keep their positions. An empty string creates no cell, so `listOf("P4", "", "北京")`
        // writes only cells 0 and 2.
        rows.forEachIndexed { r, cells -> if (cells.isNotEmpty()) s.createRow(r).apply { cells.forEachIndexed { c, v -> if (v.isNotEmpty()) createCell(c).setCellValue(v) } } }
        // The file holds whatever format `book` is (XSSF or HSSF). The extension in `name` is only
        // part of the file name.
        return File(app.cacheDir, name).apply { outputStream().use { book.write(it) } }
    }

    /** Opens the import screen with the intent and returns the result dialog's text and the log. */
    private fun import(intent: Intent): Pair<String, String> {
        opened += Robolectric.buildActivity(ImportProductActivity::class.java, intent).setup()
        // The text is read before the dialog is tapped, because tapping the button dismisses it.
        val result = dialogContent()
        assertEquals(app.getString(R.string.import_product_result), shownDialog()!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        tapDialog(R.id.button)
        // The log is read from the screen just started (the last one in `opened`), after the
        // dialog is gone.
        return result to opened.last().get().findViewById<TextView>(R.id.textViewLog).text.toString()
    }

    /**
     * For example, `result(1, 2)` gives the modify label followed by ":1", a newline, then the
     * new-product label followed by ":2".
     */
    private fun result(modified: Int, added: Int) =
        "${app.getString(R.string.modify_product)}:$modified\n${app.getString(R.string.new_product)}:$added"

    @Test
    fun importInsertsAndUpdatesProductsAndAddsNewColumnsAsFields() {
        // The table starts with one preset field, which the first assertion on labels shows is 条码.
        waitFor { bg { db.fieldDao.getAllFields() }.size == 1 }
        bg { db.productDao.insertProducts(Product(0, "P1", """{"条码":"P1"}""")) }
        // The id is kept so the test can check that importing an existing barcode updates the row
        // in place rather than replacing it.
        val id = bg { db.productDao.getProduct("P1")!!.id }

        // P1 already exists and P2 does not, so the expected result is one modified and one added.
        // The two unknown headers 名称 and 规格 become new fields.
        val xlsx = sheet("a.xlsx", XSSFWorkbook(), listOf("条码", "名称", "规格"), listOf("P1", "可乐", "330ml"), listOf("P2", "雪碧", "500ml"))
        val (text, log) = import(Intent(Intent.ACTION_VIEW, Uri.fromFile(xlsx)))
        assertEquals(result(1, 1), text)
        assertTrue(log, log.contains("Add 2 Product Fields.") && log.contains("a.xlsx"))
        assertEquals(listOf("条码", "名称", "规格"), bg { db.fieldDao.getAllFields() }.map { it.label })
        val p1 = bg { db.productDao.getProduct("P1")!! }
        assertEquals(id, p1.id)
        assertEquals(mapOf("条码" to "P1", "名称" to "可乐", "规格" to "330ml"), p1.toMap())
        assertEquals("雪碧", bg { db.productDao.getProduct("P2")!! }.toMap()["名称"])

        // .xls shared through the FileProvider: an existing and a new barcode, a new column, an empty barcode, a
        // blank row, then a row without a cell in the middle
        val xls = sheet("b.xls", HSSFWorkbook(), listOf("条码", "名称", "产地"), listOf("P2", "芬达", "广州"),
            listOf("P3", "美年达", "上海"), listOf("", "无码", ""), listOf(), listOf("P4", "", "北京"))
        val uri = FileProvider.getUriForFile(app, "com.jalvivio.yipandian.fileprovider", xls)
        // The content Uri is given both as clip data and as `EXTRA_STREAM`.
        val send = Intent(Intent.ACTION_SEND).apply { clipData = ClipData.newRawUri("", uri); putExtra(Intent.EXTRA_STREAM, uri) }
        val (text2, log2) = import(send)
        // P2 is modified and P3 and P4 are added. The empty-barcode row and the blank row count as
        // neither.
        assertEquals(result(1, 2), text2)
        // The warning text must be followed directly by 4. The row with the empty barcode sits at
        // sheet row index 3, and the header is at index 0.
        assertTrue(log2, log2.contains(app.getString(R.string.no_barcode_warning) + 4))
        // The new column 产地 is added after the existing fields, and their order is kept.
        assertEquals(listOf("条码", "名称", "规格", "产地"), bg { db.fieldDao.getAllFields() }.map { it.label })
        assertEquals("芬达", bg { db.productDao.getProduct("P2")!! }.toMap()["名称"])
        assertEquals("上海", bg { db.productDao.getProduct("P3")!! }.toMap()["产地"])
        assertEquals("北京", bg { db.productDao.getProduct("P4")!! }.toMap()["产地"])
        assertEquals(4, bg { db.productDao.getTotalRecordCount() })

        // renaming a field renames the key in every product, also in those imported without that column
        val spec = bg { db.fieldDao.getAllFields() }.first { it.label == "规格" }
        bg { db.fieldDao.updateFieldsTransaction(spec.copy(label = "尺寸")) }
        val products = bg { db.productDao.getAllProducts() }
        // Only P1 keeps 330ml. P2's 500ml is expected to be empty because the .xls it was last
        // imported from has no 规格 column.
        assertEquals(listOf("330ml", "", "", ""), products.map { it.toMap()["尺寸"] })
        assertTrue(products.none { "规格" in it.toMap() })
    }

    @Test
    fun aFileWithoutTheBarcodeColumnImportsNothing() {
        waitFor { bg { db.fieldDao.getAllFields() }.size == 1 }
        val xlsx = sheet("c.xlsx", XSSFWorkbook(), listOf("名称", "规格"), listOf("可乐", "330ml"))
        val (text, _) = import(Intent(Intent.ACTION_VIEW, Uri.fromFile(xlsx)))
        assertEquals(result(0, 0), text)
        // Without a barcode column, not even the unknown headers are added as fields.
        assertEquals(1, bg { db.fieldDao.getAllFields() }.size)
        assertEquals(0, bg { db.productDao.getTotalRecordCount() })
    }
}
