package com.jalvivio.yipandian

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.adapters.RecordAdapter
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.entity.IRecord
import com.jalvivio.yipandian.data.entity.Inventory
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.base.QueryConditionFragment
import com.jalvivio.yipandian.view.base.RecordQueryFragment
import com.jalvivio.yipandian.view.inventory.InventoryFragment
import com.jalvivio.yipandian.view.inventory.InventoryQueryFragment
import com.jalvivio.yipandian.view.inventory.InventorySettingsFragment
import com.jalvivio.yipandian.view.store.StoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import kotlin.concurrent.thread

/** Helpers for the record screens of inventory, restock and destock (and the stock screen). */
abstract class RecordTest : AppTest() {
    val db: CoreDatabase get() = CoreDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication())

    /** Before the app's first start: its preset store (id 1) is in, then the test's own rows. */
    fun given(f: CoreDatabase.() -> Unit) {
        waitFor { bg { storeDao.getTotalStoreCount() } > 0 }
        bg(f)
    }

    /** Room refuses the main thread: DAO calls of the test run on a thread of their own. */
    fun <T> bg(f: CoreDatabase.() -> T): T = com.jalvivio.yipandian.bg { db.f() }

    /** A scan from the hardware scanner (NlsScanner's broadcast). */
    fun scan(code: String) {
        activity.sendBroadcast(Intent("ACTION_BAR_SCAN").putExtra("EXTRA_SCAN_DATA", code))
        settle(100)
    }

    /** The store in the toolbar once the screen's settings are loaded. */
    fun storeTitle(): String = view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuItemStore).title.toString()

    fun lays(rv: RecyclerView): RecyclerView = rv.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /** Taps row i of the list in the dialog on top, then its OK. */
    fun pickInDialog(i: Int) {
        waitFor { shownDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > i }
        val rv = lays(dialogView(R.id.recyclerView))
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        dialogView<Button>(R.id.buttonOK).performClick()
        settle()
    }

    /** The delete-barcode dialog: mode 0 the last record, 1 all of the barcode; returns the tip shown. */
    fun deleteBarcode(mode: Int): String {
        view<TextView>(R.id.tvDelete).performClick()
        pickInDialog(mode)
        waitFor { shownDialog()?.findViewById<TextView>(R.id.textViewContent) != null }
        val tip = dialogView<TextView>(R.id.textViewContent).text.toString()
        dialogView<Button>(R.id.button).performClick()
        settle()
        return tip
    }

    /** Types a count into the count dialog and taps one of its buttons. */
    fun countDialog(count: String, button: Int = R.id.buttonOK, code: String? = null) {
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextCount) != null }
        code?.let { dialogView<EditText>(R.id.editTextBarcode).setText(it) }
        dialogView<EditText>(R.id.editTextCount).setText(count)
        dialogView<Button>(button).performClick()
        settle()
    }

    /** OK on the OK/Cancel dialog on top; returns its text. */
    fun confirm(): String {
        waitFor { shownDialog()?.findViewById<Button>(R.id.buttonOK) != null }
        val text = dialogView<TextView>(R.id.textViewContent).text.toString()
        dialogView<Button>(R.id.buttonOK).performClick()
        settle()
        return text
    }

    /** Picks a store on the module's store screen and confirms the switch. */
    fun switchStore(name: String) {
        menu(R.id.menuItemStore)
        val screen = waitForScreen<StoreFragment>(activity)
        val rv = lays(screen.requireView().findViewById(R.id.recyclerView))
        @Suppress("UNCHECKED_CAST") val adapter = rv.adapter as RecordAdapter<Store>
        waitFor { adapter.currentList.any { it.name == name } }
        lays(rv).findViewHolderForAdapterPosition(adapter.currentList.indexOfFirst { it.name == name })!!.itemView.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        confirm()
    }

    /** The rows the query screen lists, as their pairs. */
    fun <T : IRecord> queryRows(): List<T> {
        @Suppress("UNCHECKED_CAST") val s = screen(activity) as RecordQueryFragment<T>
        return s.recordAdapter.currentList
    }

    /** Taps row i of the query list and runs its context-menu item. */
    fun rowAction(i: Int, item: Int) {
        @Suppress("UNCHECKED_CAST") val s = screen(activity) as RecordQueryFragment<IRecord>
        lays(s.binding.recyclerView).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        s.onContextItemSelected(RoboMenuItem(item))
        settle()
    }

    /** Opens the condition screen and waits until it shows the saved condition. */
    fun openCondition(): QueryConditionFragment {
        menu(R.id.menuItemCondition)
        val c = waitForScreen<QueryConditionFragment>(activity)
        waitFor { c.binding.tvSumMode.tag != null }
        return c
    }

    /** On the condition screen: the sum mode at index i of its list, optional times, then back (saves). */
    fun condition(sumMode: Int, start: String = "", end: String = "2099-01-01 00:00:00") {
        val c = openCondition()
        c.binding.clSumMode.performClick()
        pickInDialog(sumMode)
        c.binding.tvStart.text = start
        if (start.isNotEmpty()) c.binding.tvEnd.text = end
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(activity) is RecordQueryFragment<*> && screen(activity)!!.view != null }
        settle()
    }

    /** The tip that reports an export, closed; returns its text. */
    fun exportTip(): String {
        waitFor { shownDialog()?.findViewById<Button>(R.id.button) != null }
        val tip = dialogView<TextView>(R.id.textViewContent).text.toString()
        dialogView<Button>(R.id.button).performClick()
        return tip
    }

    fun exportedFiles(): List<java.io.File> =
        java.io.File(activity.getExternalFilesDir(null) ?: activity.filesDir, "data").listFiles()?.toList() ?: emptyList()
}

/** Jobs 13-20 for inventory, from home's inventory tile. */
@RunWith(RobolectricTestRunner::class)
class InventoryTest : RecordTest() {
    private val store = "默认门店"

    private fun open(): InventoryFragment {
        home()
        val f = openTile<InventoryFragment>(1)
        waitFor { storeTitle() == store }
        return f
    }

    private fun counts(code: String, st: String = store) =
        bg { inventoryDao.getAllInventorys() }.filter { it.barcode == code && it.store == st }.map { it.count }

    @Test
    fun recordsScansWithAndWithoutTheCountDialog() {
        given { productDao.insertProducts(Product(0, "A", """{"条码":"A","名称":"苹果"}""")) }
        open()
        scan("A"); scan("A")
        waitFor { text(R.id.textViewCount) == "2" && text(R.id.textViewTotalCount) == "商品总数:2" }
        assertEquals("商品种类:1", text(R.id.textViewCategoryCount))
        assertEquals(listOf("名称" to "苹果"), (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList)
        // the settings ask for a count: a scan opens the dialog, which refuses an empty count
        menu(R.id.menuItemSettings)
        waitForScreen<InventorySettingsFragment>(activity)
        settle(500)
        view<android.widget.CompoundButton>(R.id.checkboxInputCount).isChecked = true
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<InventoryFragment>(activity); waitFor { storeTitle() == store }
        scan("B")
        countDialog("")
        assertEquals("条码和数量不能为空", dialogView<TextView>(R.id.textViewTip).text.toString())
        countDialog("5")
        waitFor { text(R.id.textViewCount) == "5" && text(R.id.textViewTotalCount) == "商品总数:7" }
        // a typed barcode with its count is not asked again
        view<TextView>(R.id.textViewBarcode).performClick()
        countDialog("3", code = "C")
        waitFor { text(R.id.textViewCount) == "3" }
        assertEquals(listOf(1, 1), counts("A")); assertEquals(listOf(5), counts("B")); assertEquals(listOf(3), counts("C"))
        assertEquals("商品种类:3", text(R.id.textViewCategoryCount))
    }

    @Test
    fun deletesTheLastRecordOrAllOfTheBarcodeInTheStore() {
        open()
        scan("A"); scan("A"); scan("B")
        waitFor { text(R.id.textViewBarcode) == "B" && counts("B").size == 1 }
        assertEquals("成功", deleteBarcode(0))
        assertEquals(emptyList<Int>(), counts("B"))
        waitFor { text(R.id.textViewCount) == "0" }
        assertEquals("没有最后一条记录", deleteBarcode(0))
        scan("A"); waitFor { counts("A").size == 3 && text(R.id.textViewCount) == "3" }
        assertEquals("成功", deleteBarcode(1))
        assertEquals(emptyList<Int>(), counts("A"))
        waitFor { text(R.id.textViewCount) == "0" }
    }

    @Test
    fun switchesStoreKeepsCountsPerStoreAndClearsRecords() {
        given { storeDao.insertStores(Store(0, "二号店")) }
        open()
        scan("A"); waitFor { text(R.id.textViewCount) == "1" }
        switchStore("二号店")
        waitFor { storeTitle() == "二号店" }
        scan("A"); scan("A")
        waitFor { text(R.id.textViewCount) == "2" }
        // the last record belongs to the other store after switching back
        switchStore(store); waitFor { storeTitle() == store }
        scan("B"); waitFor { counts("B").size == 1 }
        assertEquals(listOf(1), counts("A")); assertEquals(listOf(1, 1), counts("A", "二号店"))
        menu(R.id.menuItemSettings)
        waitForScreen<InventorySettingsFragment>(activity); settle()
        view<Button>(R.id.buttonClearDefaultStore).performClick()
        assertTrue(confirm().contains("盘点记录:2"))
        waitFor { shownDialog()?.findViewById<Button>(R.id.button) != null }
        dialogView<Button>(R.id.button).performClick()
        assertEquals(2, bg { inventoryDao.getTotalRecordCount() })
        view<Button>(R.id.buttonClearAll).performClick()
        assertTrue(confirm().contains("盘点记录:2"))
        waitFor { bg { inventoryDao.getTotalRecordCount() } == 0 }
    }

    @Test
    fun queriesInEachSumModeEditsDeletesAndExports() {
        given {
            storeDao.insertStores(Store(0, "二号店"))
            productDao.insertProducts(Product(0, "A", """{"条码":"A","名称":"苹果"}"""))
            inventoryDao.insertInventorys(
                Inventory(0, store, "A", 2, "2026-01-01 10:00:00"), Inventory(0, store, "A", 3, "2026-01-02 10:00:00"),
                Inventory(0, "二号店", "A", 4, "2026-01-03 10:00:00"), Inventory(0, store, "B", 1, "2026-01-04 10:00:00")
            )
        }
        open()
        menu(R.id.menuItemQuery)
        waitForScreen<InventoryQueryFragment>(activity)
        // summed per store and barcode (the default), then per barcode
        waitFor { queryRows<Inventory>().size == 3 }
        assertEquals("总数:10", text(R.id.textViewTotalCount))
        assertEquals(setOf(Triple(store, "A", 5), Triple("二号店", "A", 4), Triple(store, "B", 1)),
            queryRows<Inventory>().map { Triple(it.store, it.barcode, it.sum) }.toSet())
        // the condition matches products by default: their fields follow the record's
        assertEquals(listOf("门店" to store, "条码" to "A", "数量" to "5", "名称" to "苹果"),
            queryRows<Inventory>().first { it.store == store && it.barcode == "A" }.pairs)
        condition(2)
        waitFor { queryRows<Inventory>().size == 2 }
        assertEquals(setOf("A" to 9, "B" to 1), queryRows<Inventory>().map { it.barcode to it.sum }.toSet())
        // each record: edit a count by add, then by cover
        condition(0)
        waitFor { queryRows<Inventory>().size == 4 }
        val first = queryRows<Inventory>().indexOfFirst { it.count == 2 }
        rowAction(first, R.id.menuItemEdit); countDialog("3", R.id.buttonOK)
        waitFor { queryRows<Inventory>().any { it.count == 5 } }
        rowAction(first, R.id.menuItemEdit); countDialog("7", R.id.buttonCancel)
        waitFor { queryRows<Inventory>().any { it.count == 7 } && text(R.id.textViewTotalCount) == "总数:15" }
        // time bound: from the 2nd (inclusive)
        condition(0, "2026-01-02 10:00:00")
        waitFor { queryRows<Inventory>().size == 3 }
        // export the list to a local file
        menu(R.id.menuItemLocalExport)
        assertTrue(exportTip().endsWith("/data/盘点.xls"))
        assertEquals(listOf("盘点.xls"), exportedFiles().map { it.name })
        // delete selected
        rowAction(0, R.id.menuItemDelete); confirm()
        waitFor { bg { inventoryDao.getTotalRecordCount() } == 3 }
    }
}
