/*
 * Drives the restock, destock and stock screens and their query screens through RecordTest's
 * helpers. Rows are seeded with given{} and read back on a worker with bg{}. tile() returns to
 * home before opening a screen and waits until the store title is loaded, so each step starts on a
 * screen that knows its store. Counts are checked on screen and in the restock and destock tables.
 * Stock is expected per store and barcode as restock minus destock.
 */
package com.jalvivio.yipandian

import android.content.Intent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.data.entity.Destock
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.entity.Restock
import com.jalvivio.yipandian.data.entity.Stock
import com.jalvivio.yipandian.data.entity.Store
import com.jalvivio.yipandian.view.base.DataFormatFragment
import com.jalvivio.yipandian.view.stock.StockFragment
import com.jalvivio.yipandian.view.stock.StockQueryFragment
import com.jalvivio.yipandian.view.stock.destock.DestockFragment
import com.jalvivio.yipandian.view.stock.destock.DestockQueryFragment
import com.jalvivio.yipandian.view.stock.restock.RestockFragment
import com.jalvivio.yipandian.view.stock.restock.RestockQueryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 13-20 for restock and destock, 13 and 17-20 for stock (the net stock, restock minus destock). */
@RunWith(RobolectricTestRunner::class)
class StockTest : RecordTest() {
    /**
     * The store name the screens show first. two is a second store that the tests insert
     * themselves.
     */
    private val store = "默认门店"
    private val two = "二号店"

    /**
     * Pops to home so openTile finds the grid. It then waits until the title is a real store name,
     * not empty and not the bare 门店 label.
     */
    private inline fun <reified T : Fragment> tile(index: Int): T {
        nav.popBackStack(R.id.homeFragment, false)
        val f = openTile<T>(index)
        waitFor { storeTitle().isNotEmpty() && storeTitle() != "门店" }
        return f
    }

    /**
     * The counts of one barcode's restock rows in one store, in table order. Each scan without a
     * count prompt adds a row of 1.
     */
    private fun restocks(code: String, st: String = store) =
        bg { restockDao.getAllRestocks() }.filter { it.barcode == code && it.store == st }.map { it.count }

    /**
     * The same for destock rows.
     */
    private fun destocks(code: String, st: String = store) =
        bg { destockDao.getAllDestocks() }.filter { it.barcode == code && it.store == st }.map { it.count }

    /**
     * Turns on the count prompt in the screen's settings and goes back. It waits until the screen
     * and its store title have returned, so that later scans ask for a count.
     */
    private fun askForCount() {
        menu(R.id.menuItemSettings)
        waitFor { screen(activity)?.view?.findViewById<CompoundButton>(R.id.checkboxInputCount) != null }; settle(500)
        view<CompoundButton>(R.id.checkboxInputCount).isChecked = true
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(activity)?.view?.findViewById<TextView>(R.id.tvDelete) != null }
        waitFor { storeTitle().isNotEmpty() && storeTitle() != "门店" }
    }

    /**
     * Worked numbers: the default store restocks 1+1 and destocks 1, which nets 1. The second
     * store restocks 5 and destocks 8, which nets -3. The stock total for A is 1 + (-3) = -2, over
     * 2 used stores.
     */
    @Test
    fun restockAndDestockIntoTwoStoresShowTheNetStockPerStore() {
        given {
            storeDao.insertStores(Store(0, two))
            productDao.insertProducts(Product(0, "A", """{"条码":"A","名称":"苹果"}"""))
        }
        home()
        tile<RestockFragment>(3)
        assertEquals(store, storeTitle())
        scan("A"); scan("A")
        // Two scans of A give two rows of 1, shown as a count of 2.
        waitFor { text(R.id.textViewCount) == "2" && text(R.id.textViewTotalCount) == "总数:2" }
        assertEquals("种类:1", text(R.id.textViewCategoryCount))
        // The product's name field shows as a pair, and the barcode field does not.
        assertEquals(listOf("名称" to "苹果"), (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList)
        askForCount()
        switchStore(two); waitFor { storeTitle() == two }
        scan("A"); countDialog("5")
        waitFor { text(R.id.textViewCount) == "5" }
        scan("B"); countDialog("10")
        // After the store switch, totals count only that store: 5 + 10 = 15.
        waitFor { text(R.id.textViewTotalCount) == "总数:15" }

        tile<DestockFragment>(4)
        assertEquals(store, storeTitle())
        scan("A"); waitFor { text(R.id.textViewCount) == "1" }
        switchStore(two); waitFor { storeTitle() == two }
        // more than is in stock there
        view<TextView>(R.id.textViewBarcode).performClick()
        // 8 is accepted even though the second store only had 5 restocked.
        countDialog("8", code = "A")
        waitFor { text(R.id.textViewCount) == "8" }
        assertEquals(listOf(1, 1), restocks("A")); assertEquals(listOf(5), restocks("A", two))
        assertEquals(listOf(1), destocks("A")); assertEquals(listOf(8), destocks("A", two))

        nav.popBackStack(R.id.homeFragment, false)
        openTile<StockFragment>(2)
        view<TextView>(R.id.textViewBarcode).performClick()
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextValue) != null }
        dialogView<EditText>(R.id.editTextValue).setText("A")
        dialogView<Button>(R.id.buttonOK).performClick()
        waitFor { text(R.id.textViewTotalCount) == "总数:-2" }
        assertEquals("已用门店数:2", text(R.id.textViewUsedStoresCount))
        val pairs = (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList
        // One pair per store with its net count, plus the product name.
        assertEquals(setOf("名称" to "苹果", store to "1", two to "-3"), pairs.toSet())
    }

    /**
     * Runs the same steps on restock (tile 3) and destock (tile 4). deleteBarcode(0) removes the
     * last record, and deleteBarcode(1) removes every record of the shown barcode. Clearing the
     * default store reports how many records it removes.
     */
    @Test
    fun restockAndDestockDeleteTheLastRecordOrAllOfABarcodeAndClearRecords() {
        home()
        for ((index, rows) in listOf(3 to { c: String -> restocks(c) }, 4 to { c: String -> destocks(c) })) {
            if (index == 3) tile<RestockFragment>(3) else tile<DestockFragment>(4)
            scan("A"); scan("A"); scan("B")
            // B is the latest scan, so it is the one the last-record delete removes.
            waitFor { text(R.id.textViewBarcode) == "B" && rows("B").size == 1 }
            assertEquals("成功", deleteBarcode(0))
            assertEquals(emptyList<Int>(), rows("B"))
            waitFor { text(R.id.textViewCount) == "0" }
            // A second last-record delete finds none, even though two A rows remain.
            assertEquals("没有最后一条记录", deleteBarcode(0))
            // The new A scan joins the two earlier ones: 3 rows, count 3.
            scan("A"); waitFor { rows("A").size == 3 && text(R.id.textViewCount) == "3" }
            assertEquals("成功", deleteBarcode(1))
            assertEquals(emptyList<Int>(), rows("A"))
            waitFor { text(R.id.textViewCount) == "0" }
            scan("C"); scan("D"); waitFor { rows("D").size == 1 }
            menu(R.id.menuItemSettings)
            waitFor { screen(activity)?.view?.findViewById<Button>(R.id.buttonClearDefaultStore) != null }; settle()
            view<Button>(R.id.buttonClearDefaultStore).performClick()
            // The confirmation names the record kind and counts C and D as 2 records.
            assertTrue(confirm().contains((if (index == 3) "入库" else "出库") + "记录:2"))
            waitFor { rows("C").isEmpty() && rows("D").isEmpty() }
            dialogView<Button>(R.id.button).performClick()
        }
        // After the loop the destock settings screen is still open. Adding one row to each table
        // for the second store checks that clear-all there removes destocks only.
        given {
            restockDao.insertRestocks(Restock(0, two, "A", 1, "2026-01-01 10:00:00"))
            destockDao.insertDestocks(Destock(0, two, "A", 1, "2026-01-01 10:00:00"))
        }
        view<Button>(R.id.buttonClearAll).performClick()
        assertTrue(confirm().contains("出库记录:1"))
        waitFor { bg { destockDao.getTotalRecordCount() } == 0 }
        assertEquals(1, bg { restockDao.getTotalRecordCount() })
    }

    @Test
    fun queriesStockInBothSumModesWithTimeBoundsAndExports() {
        // Worked nets: default A 10-3=7, second A 4-5=-1, default B 6, second B 0-2=-2. The total
        // is 10.
        given {
            storeDao.insertStores(Store(0, two))
            restockDao.insertRestocks(
                Restock(0, store, "A", 10, "2026-01-01 10:00:00"), Restock(0, two, "A", 4, "2026-01-02 10:00:00"),
                Restock(0, store, "B", 6, "2026-01-03 10:00:00")
            )
            destockDao.insertDestocks(
                Destock(0, store, "A", 3, "2026-01-02 10:00:00"), Destock(0, two, "A", 5, "2026-01-03 10:00:00"),
                Destock(0, two, "B", 2, "2026-01-04 10:00:00")
            )
        }
        home()
        openTile<StockFragment>(2)
        menu(R.id.menuItemQuery)
        waitForScreen<StockQueryFragment>(activity)
        waitFor { queryRows<Stock>().size == 4 }
        assertEquals(setOf(Triple(store, "A", 7), Triple(two, "A", -1), Triple(store, "B", 6), Triple(two, "B", -2)),
            queryRows<Stock>().map { Triple(it.store, it.barcode, it.sum) }.toSet())
        assertEquals("总数:10", text(R.id.textViewTotalCount))
        // After condition(1), rows are per barcode across both stores: A 7 + (-1) = 6, B 6 + (-2)
        // = 4.
        condition(1)
        waitFor { queryRows<Stock>().size == 2 }
        assertEquals(setOf("A" to 6, "B" to 4), queryRows<Stock>().map { it.barcode to it.sum }.toSet())
        // start inclusive, end exclusive: only the 2nd's restock 4 and destock 3
        condition(1, "2026-01-02 10:00:00", "2026-01-03 10:00:00")
        waitFor { queryRows<Stock>().map { it.barcode to it.sum } == listOf("A" to 1) }
        menu(R.id.menuItemLocalExport)
        // Only the end of the exported file's path is checked.
        assertTrue(exportTip().endsWith("/data/库存.xls"))
        // the condition's default-store item: the stock of the default store only
        openCondition()
        // The default-store item limits the condition to 默认门店. Going back then reloads the query.
        menu(R.id.menuItemDefault); settle()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(activity) is StockQueryFragment && queryRows<Stock>().map { it.store }.toSet() == setOf(store) }
        // These are the default store's nets from above: A 10-3 and B 6.
        assertEquals(setOf("A" to 7, "B" to 6), queryRows<Stock>().map { it.barcode to it.sum }.toSet())
    }

    @Test
    fun queriesEditsAndDeletesRestocksAndDestocksAndExportsByShareAndEmail() {
        // For both restock and destock, row A starts at 2. The test expects 5 after OK with 3, and
        // 4 after the other button with 4, so the total is 4+1=5. Deleting A then leaves only B.
        given {
            restockDao.insertRestocks(Restock(0, store, "A", 2, "2026-01-01 10:00:00"), Restock(0, store, "B", 1, "2026-01-02 10:00:00"))
            destockDao.insertDestocks(Destock(0, store, "A", 2, "2026-01-01 10:00:00"), Destock(0, store, "B", 1, "2026-01-02 10:00:00"))
        }
        // The mail server is stopped in finally, and the SMTP host property is cleared there,
        // whatever the outcome.
        val mail = startMail()
        try {
            home()
            for (index in listOf(3, 4)) {
                if (index == 3) tile<RestockFragment>(3) else tile<DestockFragment>(4)
                fun counts() = if (index == 3) bg { restockDao.getAllRestocks() }.map { it.barcode to it.count }
                    else bg { destockDao.getAllDestocks() }.map { it.barcode to it.count }
                view<TextView>(R.id.tvRecords).performClick()
                waitFor { screen(activity) is RestockQueryFragment || screen(activity) is DestockQueryFragment }
                settle()
                condition(0)
                waitFor { queryRows<com.jalvivio.yipandian.data.entity.IRecord>().size == 2 }
                // Row order is not assumed: A's row is found by its pairs.
                val a = queryRows<com.jalvivio.yipandian.data.entity.IRecord>().indexOfFirst { it.pairs.contains("条码" to "A") }
                rowAction(a, R.id.menuItemEdit); countDialog("3", R.id.buttonOK)
                waitFor { ("A" to 5) in counts() }
                rowAction(a, R.id.menuItemEdit); countDialog("4", R.id.buttonCancel)
                waitFor { ("A" to 4) in counts() && text(R.id.textViewTotalCount) == "总数:5" }
                rowAction(a, R.id.menuItemDelete); confirm()
                waitFor { counts() == listOf("B" to 1) }
                if (index == 3) {
                    // Share must start an ACTION_SEND intent whose stream file name begins with
                    // 入库.
                    menu(R.id.menuItemShare)
                    waitFor { shadowOf(activity.application).peekNextStartedActivity() != null }
                    val sent = shadowOf(activity.application).nextStartedActivity
                    assertEquals(Intent.ACTION_SEND, sent.action)
                    assertTrue(sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!.startsWith("入库"))
                } else {
                    menu(R.id.menuItemDataFormat)
                    waitForScreen<DataFormatFragment>(activity); settle()
                    // The address typed on the data format screen is the one the email export must
                    // use and report.
                    view<EditText>(R.id.etEmail).setText("boss@mail.example")
                    activity.onBackPressedDispatcher.onBackPressed()
                    waitForScreen<DestockQueryFragment>(activity); settle()
                    waitFor { queryRows<Destock>().size == 1 }
                    menu(R.id.menuItemSendEmail)
                    assertEquals("邮件已发送至 boss@mail.example", exportTip())
                    // The message must reach the mail server addressed to that recipient.
                    waitFor { mail.receivedMessages.isNotEmpty() }
                    assertEquals("boss@mail.example", mail.receivedMessages[0].allRecipients[0].toString())
                }
            }
        } finally {
            mail.stop()
            System.clearProperty("yipandian.smtp.host")
        }
    }
}
