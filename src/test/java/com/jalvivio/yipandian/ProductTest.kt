/*
 * Tests of the product query screen, the product list and the product field list. They are driven
 * through top-level helpers that fill input dialogs, read and tap the dialog on top, and select or
 * act on list rows. Each test waits until the field table holds its one preset field before adding
 * rows through `bg`, which runs the DAO calls off the main thread. Exports are checked three ways:
 * through the file path shown in a tip, through a mail server from `startMail` whose received
 * messages are inspected, and through the next activity the shadowed application records as
 * started.
 */
package com.jalvivio.yipandian

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.view.product.ProductFieldFragment
import com.jalvivio.yipandian.view.product.ProductFragment
import com.jalvivio.yipandian.view.product.ProductQueryFragment
import com.jalvivio.yipandian.view.product.ProductSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Waits for the InputDialog on top, fills its text inputs in order (null keeps one) and taps OK. */
fun fillInput(vararg texts: String?) {
    waitFor { shownDialog()?.findViewById<LinearLayout>(R.id.linearLayout) != null }
    val dialog = shownDialog()!!
    val cells = dialog.findViewById<LinearLayout>(R.id.linearLayout)
    // `mapNotNull` skips children without an `editTextValue`, so index `i` in `texts` counts only
    // the text inputs. More texts than inputs throws.
    val edits = (0 until cells.childCount).mapNotNull { cells.getChildAt(it).findViewById<EditText>(R.id.editTextValue) }
    // A null leaves that input's current text. For example, `fillInput(null, "可乐")` keeps the
    // barcode already typed and fills only the second input.
    texts.forEachIndexed { i, t -> if (t != null) edits[i].setText(t) }
    dialog.findViewById<Button>(R.id.buttonOK).performClick()
    settle(100)
}

/** The content of the tips or OK/cancel dialog on top, once one shows. */
fun dialogContent(): String {
    waitFor { shownDialog()?.findViewById<TextView>(R.id.textViewContent) != null }
    return shownDialog()!!.findViewById<TextView>(R.id.textViewContent).text.toString()
}

/** Taps a button of the dialog on top and lets the dialog go. */
fun tapDialog(id: Int) {
    waitFor { shownDialog()?.findViewById<Button>(id) != null }
    // The dialog is held in a variable so the wait below watches this dialog close, not whichever
    // dialog might show next.
    val dialog = shownDialog()!!
    dialog.findViewById<Button>(id).performClick()
    waitFor { !dialog.isShowing }
}

/** Taps the row at position of the screen's list (selects or unselects it). */
fun AppTest.tapRow(position: Int) {
    val rv = view<RecyclerView>(R.id.recyclerView)
    // Without measuring and laying out, the RecyclerView creates no view holders and the lookup
    // below returns null. A 4000-pixel height leaves room for every row these tests create.
    rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
    rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Taps the row at position, then picks an item of its long-press menu. */
fun AppTest.rowMenu(position: Int, item: Int) {
    tapRow(position)
    // The item goes straight to the current screen's `onContextItemSelected`, which acts on the
    // row `tapRow` just selected.
    screen(activity)!!.onContextItemSelected(RoboMenuItem(item))
}

/** Jobs 21-23: product query, product list and its settings, product fields. */
@RunWith(RobolectricTestRunner::class)
class ProductTest : AppTest() {
    private val db get() = CoreDatabase.getInstance(RuntimeEnvironment.getApplication())

    /**
     * These getters query the database again on every read, so the `waitFor` blocks see fresh
     * data.
     */
    private val fields get() = bg { db.fieldDao.getAllFields() }
    private val products get() = bg { db.productDao.getAllProducts() }

    private fun typeBarcode(code: String) {
        // Tapping the barcode text opens an input dialog, and `fillInput` types the code into it.
        view<TextView>(R.id.textViewBarcode).performClick()
        fillInput(code)
    }

    private fun product(barcode: String) = bg { db.productDao.getProduct(barcode) }

    @Test
    fun queryShowsAKnownProductAndOffersToCreateAnUnknownOne() {
        home()
        waitFor { fields.size == 1 }
        bg {
            db.fieldDao.insertFields(Field(0, "名称", false))
            db.productDao.insertProducts(Product(0, "690001", """{"条码":"690001","名称":"可乐"}"""))
        }
        openTile<ProductQueryFragment>(5)
        // The list on the query screen shows the found product's fields as label/value pairs,
        // without the barcode.
        fun pairs() = (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList
        typeBarcode("690001")
        waitFor { pairs() == listOf("名称" to "可乐") }
        assertEquals("690001", text(R.id.textViewBarcode))

        // create-from-barcode is off: an unknown code shows nothing, not the last product's fields
        typeBarcode("777")
        waitFor { pairs().isEmpty() }
        assertNull(shownDialog())
        // the product list does not take the barcode up again, however often it is opened
        repeat(2) {
            menu(R.id.menuItemProduct)
            waitForScreen<ProductFragment>(activity); settle()
            assertNull(shownDialog())
            activity.onBackPressedDispatcher.onBackPressed()
            waitForScreen<ProductQueryFragment>(activity)
        }

        // leaving before the settings have loaded (every worker busy) just closes the screen
        val busy = java.util.concurrent.CountDownLatch(1)
        // `GlobalScope.launch` runs on the default dispatcher, whose thread count follows the CPU
        // count (at least 2). Blocking one coroutine per processor stalls the settings screen's
        // background load, and the sleep lets the blockers start first.
        repeat(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) { GlobalScope.launch { busy.await() } }
        Thread.sleep(100)
        menu(R.id.menuItemSettings)
        waitForScreen<ProductSettingsFragment>(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<ProductQueryFragment>(activity)
        // The blockers are released only after the screen was left with its load still pending.
        busy.countDown()

        menu(R.id.menuItemSettings)
        waitForScreen<ProductSettingsFragment>(activity)
        settle()
        // The setting is saved when the screen is left with back.
        view<android.widget.CompoundButton>(R.id.checkboxCreateProduct).isChecked = true
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<ProductQueryFragment>(activity)
        typeBarcode("777")
        // The create dialog already holds 777 as its barcode, so only the second input, 名称, is
        // typed.
        fillInput(null, "雪碧")
        waitFor { pairs() == listOf("名称" to "雪碧") }
        assertEquals(mapOf("条码" to "777", "名称" to "雪碧"), product("777")!!.toMap())
    }

    @Test
    fun productListCreatesEditsDeletesExportsAndClearsAll() {
        // The server is stopped in `finally`, so a failing assertion does not leave it running for
        // later tests.
        val mail = startMail()
        try {
            home()
            waitFor { fields.size == 1 }
            bg { db.fieldDao.insertFields(Field(0, "名称", true)) }
            openTile<ProductQueryFragment>(5)
            menu(R.id.menuItemProduct)
            waitForScreen<ProductFragment>(activity)
            settle()

            // a required field left empty keeps the dialog open with the warning
            menu(R.id.menuItemAdd)
            // Only the barcode is given, so the required 名称 is empty and the dialog stays open
            // with the tip checked next. The following `fillInput` reuses that same dialog.
            fillInput("A1")
            assertEquals("名称" + activity.getString(R.string.empty_warning), dialogView<TextView>(R.id.textViewTip).text)
            fillInput(null, "可乐")
            menu(R.id.menuItemAdd)
            fillInput("A2", "雪碧")
            waitFor { text(R.id.textViewProductCount).endsWith(":2") }
            assertTrue(text(R.id.textViewFieldCount).endsWith(":2"))

            rowMenu(0, R.id.menuItemEdit)
            waitFor { shownDialog()?.findViewById<LinearLayout>(R.id.linearLayout) != null }
            val cells = dialogView<LinearLayout>(R.id.linearLayout)
            // When editing, the first input (the barcode) is disabled.
            assertFalse(cells.getChildAt(0).findViewById<EditText>(R.id.editTextValue).isEnabled)
            fillInput(null, "百事")
            waitFor { product("A1")!!.toMap()["名称"] == "百事" }

            // Local: an .xls named after the product in the app's data folder
            menu(R.id.menuItemLocalExport)
            // The tip shows the export-path label, a space and then the path. The path is cut out
            // after that prefix so the file can be checked on disk.
            val path = dialogContent().substringAfter(activity.getString(R.string.export_data_to) + " ")
            assertTrue(path, path.endsWith("商品.xls") && java.io.File(path).length() > 0)
            tapDialog(R.id.button)

            // format: text with an e-mail address, then Email and Share
            menu(R.id.menuItemDataFormat)
            waitForScreen<DataFormatFragment>(activity)
            // The second format option is chosen. The attachment and the shared file below end in
            // .txt.
            view<android.widget.RadioButton>(R.id.radioButton2).performClick()
            view<EditText>(R.id.etEmail).setText("shop@mail.example")
            activity.onBackPressedDispatcher.onBackPressed()
            waitForScreen<ProductFragment>(activity)
            settle()
            menu(R.id.menuItemSendEmail)
            assertTrue(dialogContent().endsWith("shop@mail.example"))
            tapDialog(R.id.button)
            val message = mail.receivedMessages.single()
            // Body part 1 of the multipart message is checked for the attachment's file name.
            assertTrue((message.content as javax.mail.Multipart).getBodyPart(1).fileName.endsWith("商品.txt"))
            menu(R.id.menuItemShare)
            // `peekNextStartedActivity` does not consume the intent, so `nextStartedActivity`
            // below still returns it.
            waitFor(30_000) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment == "商品.txt")

            rowMenu(0, R.id.menuItemDelete)
            tapDialog(R.id.buttonOK)
            assertEquals(activity.getString(R.string.delete_success), dialogContent())
            tapDialog(R.id.button)
            waitFor { product("A1") == null && text(R.id.textViewProductCount).endsWith(":1") }
            // the deleted row's selection went with it: the next delete counts only the row chosen now
            rowMenu(0, R.id.menuItemDelete)
            // The delete confirmation ends with the count of rows chosen. It expects 1 here, since
            // the deleted row's selection must not carry over.
            assertTrue(dialogContent().endsWith(":1"))
            tapDialog(R.id.buttonCancel)

            nav.navigateUp()
            waitForScreen<ProductQueryFragment>(activity)
            menu(R.id.menuItemSettings)
            waitForScreen<ProductSettingsFragment>(activity)
            view<Button>(R.id.buttonClearAllProducts).performClick()
            // The clear-all confirmation ends with the number of products, one after the delete
            // above.
            assertTrue(dialogContent().endsWith(":1"))
            tapDialog(R.id.buttonOK)
            assertEquals(activity.getString(R.string.success), dialogContent())
            waitFor { products.isEmpty() }
        } finally {
            mail.stop()
        }
    }

    @Test
    fun fieldsAreCreatedRenamedInEveryProductDeletedAndExported() {
        val mail = startMail()
        try {
            home()
            waitFor { fields.size == 1 }
            bg { db.productDao.insertProducts(Product(0, "B1", """{"条码":"B1"}"""), Product(0, "B2", """{"条码":"B2"}""")) }
            openTile<ProductQueryFragment>(5)
            menu(R.id.menuItemField)
            waitForScreen<ProductFieldFragment>(activity)
            settle()

            menu(R.id.menuItemAdd)
            // An empty label is refused with a tip, and the same dialog then takes 品名.
            fillInput("")
            assertEquals("名称" + activity.getString(R.string.empty_warning), dialogView<TextView>(R.id.textViewTip).text)
            fillInput("品名")
            waitFor { text(R.id.textViewFieldCount).endsWith(":2") }
            assertTrue(text(R.id.textViewProductCount).endsWith(":2"))
            // A new field is added to every existing product as an empty value.
            assertEquals("", product("B1")!!.toMap()["品名"])

            // the barcode field can be neither renamed nor deleted
            rowMenu(0, R.id.menuItemEdit)
            assertEquals(activity.getString(R.string.update_and_delete_default_field_forbidden), dialogContent())
            tapDialog(R.id.button)
            // The row was selected by `rowMenu`. It is tapped again so that only row 1 is selected
            // for the next action.
            tapRow(0) // unselected again
            rowMenu(1, R.id.menuItemEdit)
            fillInput("名称")
            waitFor { fields.map { it.label } == listOf("条码", "名称") }
            // After the rename, every product holds 名称 instead of 品名, still with an empty value.
            waitFor { products.all { it.toMap() == mapOf("条码" to it.barcode, "名称" to "") } }

            menu(R.id.menuItemLocalExport)
            val path = dialogContent().substringAfter(activity.getString(R.string.export_data_to) + " ")
            assertTrue(path, path.endsWith("商品字段.xls") && java.io.File(path).length() > 0)
            tapDialog(R.id.button)
            menu(R.id.menuItemDataFormat)
            waitForScreen<DataFormatFragment>(activity)
            view<EditText>(R.id.etEmail).setText("shop@mail.example")
            // With this option on, each Email or Share export first asks for a file name in an
            // input dialog, filled by the next `fillInput`.
            view<android.widget.CompoundButton>(R.id.checkboxInputFileName).isChecked = true
            activity.onBackPressedDispatcher.onBackPressed()
            waitForScreen<ProductFieldFragment>(activity)
            settle()
            menu(R.id.menuItemSendEmail)
            fillInput("字段表")
            assertTrue(dialogContent().endsWith("shop@mail.example"))
            tapDialog(R.id.button)
            // The typed name comes back with the .xls extension added.
            assertTrue((mail.receivedMessages.single().content as javax.mail.Multipart).getBodyPart(1).fileName == "字段表.xls")
            menu(R.id.menuItemShare)
            fillInput("字段表2")
            waitFor(30_000) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)

            rowMenu(1, R.id.menuItemDelete)
            tapDialog(R.id.buttonOK)
            assertEquals(activity.getString(R.string.delete_success), dialogContent())
            tapDialog(R.id.button)
            // Deleting the field removes its key from every product.
            waitFor { products.all { it.toMap() == mapOf("条码" to it.barcode) } }
            assertEquals(1, fields.size)
            // a field added in the deleted one's place is deleted when chosen
            menu(R.id.menuItemAdd)
            fillInput("产地")
            waitFor { fields.size == 2 }
            // Row 1 now holds 产地, and deleting it must hit that new field, as the count dropping
            // back to 1 shows.
            rowMenu(1, R.id.menuItemDelete)
            tapDialog(R.id.buttonOK)
            waitFor { fields.size == 1 }
        } finally {
            mail.stop()
        }
    }
}
