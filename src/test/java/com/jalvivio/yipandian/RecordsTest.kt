package com.jalvivio.yipandian

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.view.collect.CollectQueryConditionFragment
import com.jalvivio.yipandian.view.collect.CollectQueryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** Helpers of the record, export and store tests: typed barcodes on the collect screen, lists, menus, dialogs. */
abstract class RecordsAppTest : AppTest() {
    val db get() = CoreDatabase.getInstance(activity)

    /** Room refuses the main thread: the checks read and write on another. */
    fun collects(): List<Collect> = bg { db.collectDao.getAllCollects() }

    /** Types a barcode on the collect screen and waits for its row. */
    fun collect(code: String) {
        val before = collects().size
        view<TextView>(R.id.textViewBarcode).performClick()
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextValue) != null }
        dialogView<EditText>(R.id.editTextValue).setText(code)
        dialogView<Button>(R.id.buttonOK).performClick()
        waitFor { collects().size == before + 1 }
    }

    fun back() = activity.onBackPressedDispatcher.onBackPressed()

    private fun laidOut(rv: RecyclerView) = rv.apply { measure(0, 0); layout(0, 0, 1080, 20000) }
    private fun texts(rv: RecyclerView) = laidOut(rv).let { (0 until rv.adapter!!.itemCount).map { i ->
        (rv.findViewHolderForAdapterPosition(i)!!.itemView as TextView).text.toString() } }

    /** The rows of the screen's list, as shown. */
    fun rows(): List<String> = texts(view(R.id.recyclerView))
    fun dialogRows(): List<String> = texts(dialogView(R.id.recyclerView))
    fun tapRow(i: Int) = laidOut(view(R.id.recyclerView)).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    fun tapDialogRow(text: String) = laidOut(dialogView(R.id.recyclerView)).let { rv ->
        rv.findViewHolderForAdapterPosition(dialogRows().indexOf(text))!!.itemView.performClick() }
    /** Long-presses the dialog's row; true when the press was consumed, so that lifting the finger clicks nothing. */
    fun longPressDialogRow(text: String) = laidOut(dialogView(R.id.recyclerView)).let { rv ->
        rv.findViewHolderForAdapterPosition(dialogRows().indexOf(text))!!.itemView.performLongClick() }
    fun contextItem(id: Int) = screen(activity)!!.onContextItemSelected(RoboMenuItem(id))

    fun waitForDialog(id: Int) = waitFor { shownDialog()?.findViewById<View>(id) != null }
    fun ok() { waitForDialog(R.id.buttonOK); dialogView<Button>(R.id.buttonOK).performClick(); settle() }
    /** The text of the tip dialog on top, once it shows. */
    fun tip(): String { waitForDialog(R.id.textViewContent); return dialogView<TextView>(R.id.textViewContent).text.toString() }
    fun closeTip() { dialogView<Button>(R.id.button).performClick(); settle() }

    /** The collect screen's 记录 opens the query screen on the collect store. */
    fun openRecords(count: Int) {
        view<TextView>(R.id.tvRecords).performClick()
        waitForScreen<CollectQueryFragment>(activity)
        waitFor { rows().size == count }
    }

    /** On the query screen: the condition screen, its edits, and back to the records. */
    fun condition(count: Int, edit: () -> Unit) {
        menu(R.id.menuItemCondition)
        waitForScreen<CollectQueryConditionFragment>(activity)
        settle()
        edit()
        settle()
        back()
        waitForScreen<CollectQueryFragment>(activity)
        waitFor { rows().size == count }
    }

    fun sumMode(display: Int) {
        view<View>(R.id.clSumMode).performClick()
        waitForDialog(R.id.recyclerView)
        tapDialogRow(activity.getString(display))
        ok()
    }

    /** Sets a time row (clStart/clEnd) through the picker dialog. */
    fun time(row: Int, vararg ymdhm: String) {
        view<View>(row).performClick()
        waitForDialog(R.id.numberPickerYear)
        listOf(R.id.numberPickerYear, R.id.numberPickerMonth, R.id.numberPickerDay, R.id.numberPickerHour, R.id.numberPickerMinute)
            .forEachIndexed { i, id -> dialogView<NumberPicker>(id).apply { value = displayedValues.indexOf(ymdhm[i]) } }
        ok()
    }
}

/** Jobs 17 and 18: query the collected records (sum modes, reverse, delete selected) under a condition. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest : RecordsAppTest() {
    private fun row(vararg pairs: String) = pairs.toList().chunked(2).joinToString("\n") { "${it[0]}  ${it[1]}" }

    @Test
    fun recordsShowInEachSumModeReverseAndSelectedOnesAreDeleted() {
        home()
        openTile<CollectFragment>(0)
        collect("A1"); collect("A1"); collect("B2")
        openRecords(3)
        assertEquals(listOf(row("门店", "默认门店", "条码", "B2"), row("门店", "默认门店", "条码", "A1"), row("门店", "默认门店", "条码", "A1")), rows())
        assertEquals("种类:2 已用门店:1 总数:3", listOf(R.id.textViewCategoryCount, R.id.textViewStoreCount, R.id.textViewTotalCount).joinToString(" ") { text(it) })
        condition(3) { sumMode(R.string.sum_by_barcode) }
        assertEquals(listOf("条码  B2", "条码  A1", "条码  A1"), rows())
        menu(R.id.menuItemReverse); settle()
        assertEquals(listOf("条码  A1", "条码  A1", "条码  B2"), rows())

        condition(3) { sumMode(R.string.sum_by_store_barcode_time) }
        val times = collects().sortedByDescending { it.time }.map { it.time.substring(0, 19) }
        assertEquals(row("门店", "默认门店", "条码", "B2", "时间", times[0]), rows()[0])
        tapRow(1); tapRow(2); tapRow(1)
        contextItem(R.id.menuItemDelete)
        assertEquals("确定删除选中的记录吗？\n已选中:1", tip())
        ok()
        waitFor { rows().size == 2 }
        assertEquals(times.filterIndexed { i, _ -> i != 2 }, collects().sortedByDescending { it.time }.map { it.time.substring(0, 19) })
        // two rows reverse as well
        menu(R.id.menuItemReverse); settle()
        assertEquals(listOf("A1", "B2"), rows().map { it.substringAfter("条码  ").substringBefore("\n") })
    }

    @Test
    fun conditionLimitsTimesAndStoresAndMatchesProducts() {
        home()
        bg {
            db.storeDao.insertStores(com.jalvivio.yipandian.data.entity.Store(0, "二店"))
            db.productDao.insertProducts(Product(0, "P1", """{"条码":"P1","名称":"茶"}"""))
            listOf("默认门店" to "2024-01-01 09:59:59.999", "默认门店" to "2024-01-01 10:00:00.000",
                "二店" to "2024-01-01 10:30:00.000", "默认门店" to "2024-01-01 10:59:59.999", "默认门店" to "2024-01-01 11:00:00.000")
                .forEachIndexed { i, (s, t) -> db.collectDao.insertCollects(Collect(0, s, "P$i", t)) }
        }
        openTile<CollectFragment>(0)
        openRecords(4)
        // time bounds are half-open: from the start's minute up to, not into, the end's minute
        condition(2) {
            // a turned screen closes the time picker, which the system cannot rebuild with its action
            view<View>(R.id.clStart).performClick()
            waitForDialog(R.id.numberPickerYear)
            turnScreen()
            sumMode(R.string.sum_by_store_barcode_time)
            time(R.id.clStart, "2024", "01", "01", "10", "00")
            time(R.id.clEnd, "2024", "01", "01", "11", "00")
            assertEquals("2024-01-01 10:00:00", text(R.id.tvStart))
        }
        assertEquals(listOf("P3", "P1"), rows().map { it.substringAfter("条码  ").substringBefore("\n") })
        // no store limit and every time: the product of P1 is matched; it stays matched after the screen is left
        condition(5) {
            view<View>(R.id.imageButtonResetStore).performClick()
            view<View>(R.id.imageButtonResetStart).performClick()
            assertEquals(true, view<SwitchCompat>(R.id.swMatchProduct).isChecked)
        }
        condition(5) {}
        assertEquals(row("门店", "默认门店", "条码", "P1", "时间", "2024-01-01 10:00:00", "名称", "茶"), rows()[3])
        condition(1) {
            view<SwitchCompat>(R.id.swMatchProduct).isChecked = false
            view<View>(R.id.clStore).performClick()
            waitForDialog(R.id.recyclerView)
            assertEquals(listOf("默认门店", "二店"), dialogRows())
            assertTrue(longPressDialogRow("二店")); ok() // selected by a long press that the finger's lifting leaves selected
            assertEquals("选择门店1", text(R.id.textViewSelectedStoresCount))
        }
        assertEquals(listOf(row("门店", "二店", "条码", "P2", "时间", "2024-01-01 10:30:00")), rows())
    }
}
