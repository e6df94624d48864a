/*
 * Exercises collecting through the UI: barcodes typed into a dialog, scanner broadcasts, duplicate
 * rules, deleting records, clearing stores, creating products for unknown codes, and the scan
 * screen. Helpers open the collect screen, send the ACTION_BAR_SCAN broadcast with the code in
 * EXTRA_SCAN_DATA, and read the collect table as store-to-barcode pairs. Settings take effect only
 * after setSettings goes back from the settings screen, so each setSettings call must finish
 * before the scans that rely on it. Refused scans and delete results show a dialog, which must be
 * closed with closeDialog before the next step.
 */
package com.jalvivio.yipandian

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.adapters.PairAdapter
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.data.entity.Field
import com.jalvivio.yipandian.data.entity.Product
import com.jalvivio.yipandian.data.repository.CollectRepository
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.view.collect.CollectSettingsFragment
import com.jalvivio.yipandian.view.scan.ScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Jobs 8, 9, 12 and collect's 13, 14, 16: barcode input, scan screen, collect records, delete, settings. */
@RunWith(RobolectricTestRunner::class)
class CollectTest : AppTest() {
    /**
     * A getter, so each use calls getInstance with whatever activity is current, including after a
     * relaunch.
     */
    private val db get() = CoreDatabase.getInstance(activity)
    /**
     * The store that records collected on this screen carry; rows in any other store are inserted
     * straight into the database.
     */
    private val store = "默认门店"


    /**
     * Stored collect rows as store-to-barcode pairs, in the DAO's order.
     */
    private fun rows(): List<Pair<String, String>> = bg { db.collectDao.getAllCollects() }.map { it.store to it.barcode }

    /**
     * Taps the barcode text, waits for the input dialog, types code and presses OK; it does not
     * wait for a row, so callers do.
     */
    private fun typeBarcode(code: String) {
        view<TextView>(R.id.textViewBarcode).performClick()
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextValue) != null }
        dialogView<EditText>(R.id.editTextValue).setText(code)
        dialogView<TextView>(R.id.buttonOK).performClick()
    }

    /** The scanner's broadcast; with a row expected, waits for it (scans seconds apart, as a hand would). */
    private fun scan(code: String, adds: Boolean = false) {
        // The row count is read only when a row is expected, since only that case needs a
        // baseline.
        val before = if (adds) rows().size else 0
        activity.sendBroadcast(Intent("ACTION_BAR_SCAN").putExtra("EXTRA_SCAN_DATA", code))
        // Idling the main looper delivers the broadcast to the registered receiver before scan
        // goes on.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for exactly one new row; refused or ignored scans pass adds = false and are
        // checked by the caller.
        if (adds) waitFor { rows().size == before + 1 }
    }

    private fun openCollect(): CollectFragment {
        home()
        val f = openTile<CollectFragment>(0)
        // A non-empty total-count text marks the screen as loaded.
        waitFor { text(R.id.textViewTotalCount).isNotEmpty() }
        return f
    }


    /** Opens collect settings, sets the three boxes and goes back (which saves them). */
    private fun setSettings(unique: Boolean, toDefaultStore: Boolean = false, createProduct: Boolean = false) {
        menu(R.id.menuItemSettings)
        waitForScreen<CollectSettingsFragment>(activity)
        settle()
        view<CompoundButton>(R.id.checkboxUnique).isChecked = unique
        view<CompoundButton>(R.id.checkboxUniqueToDefaultStore).isChecked = toDefaultStore
        view<CompoundButton>(R.id.checkboxCreateProduct).isChecked = createProduct
        // Going back is what saves the three boxes; the wait makes sure the collect screen is
        // showing again before any scan.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen<CollectFragment>(activity)
        settle()
    }

    /**
     * Content text of the shown dialog; it throws if no dialog is showing.
     */
    private fun dialogText(): String = shownDialog()!!.findViewById<TextView>(R.id.textViewContent).text.toString()

    private fun closeDialog() {
        // Presses the dialog's single button and lets the UI settle.
        dialogView<TextView>(R.id.button).performClick(); settle()
    }

    @Test
    fun collectsTypedAndScannedBarcodesAndShowsCountsAndProductFields() {
        openCollect()
        // The product keeps its fields as a JSON string; the list below shows only the 名称 pair,
        // not the barcode field.
        bg { db.productDao.insertProducts(Product(0, "6901", """{"条码":"6901","名称":"茶"}""")) }
        typeBarcode("6901")
        waitFor { rows() == listOf(store to "6901") }
        waitFor { (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList == listOf("名称" to "茶") }
        // The type text is the barcode's length: "6901" has 4 characters.
        assertEquals("4位", text(R.id.textViewBarcodeType))
        assertTrue(text(R.id.textViewTime).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))

        // Both 6902 scans add rows, so repeats are stored here; the empty scan and the scan with
        // state "fail" add none, leaving 3 rows and 2 kinds (6901, 6902).
        scan("6902", true); scan("6902", true)
        scan("")
        activity.sendBroadcast(Intent("ACTION_BAR_SCAN").putExtra("EXTRA_SCAN_DATA", "6903").putExtra("EXTRA_SCAN_STATE", "fail"))
        settle()
        waitFor { rows().size == 3 && text(R.id.textViewTotalCount) == "总数:3" }
        waitFor { text(R.id.textViewCategoryCount) == "种类:2" }
        assertEquals("6902", text(R.id.textViewBarcode))
        // 6902 has no product, so the field list is empty.
        assertTrue((view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList.isEmpty())

        // an empty typed barcode is refused by the dialog
        view<TextView>(R.id.textViewBarcode).performClick()
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextValue) != null }
        dialogView<TextView>(R.id.buttonOK).performClick()
        assertEquals("条码不能为空", dialogView<TextView>(R.id.textViewTip).text.toString())
        settle()
        assertEquals(3, rows().size)

        // leaving the app lets the scanner's broadcasts go with it
        closeActivity(controller)
        // Once the activity is closed, no receiver for ACTION_BAR_SCAN remains; launch() then
        // starts a fresh activity.
        assertTrue(shadowOf(activity.application).registeredReceivers.none { it.intentFilter.hasAction("ACTION_BAR_SCAN") })
        launch()
    }

    @Test
    fun duplicateRulesRefuseARepeatWithTheErrorSoundAndATip() {
        // Holds every shadow player as it is created, so the test can tell which sound played and
        // whether it started.
        val started = mutableListOf<ShadowMediaPlayer>()
        // Registers the error sound as a 100 ms clip with no preparation delay, so the shadow
        // player can load and start it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://com.jalvivio.yipandian/${R.raw.error}"),
            ShadowMediaPlayer.MediaInfo(100, 0)
        )
        ShadowMediaPlayer.setCreateListener { _, shadow -> started.add(shadow) }
        openCollect()
        // An A1 row in another store, stored before any rule is set.
        bg { db.collectDao.insertCollects(Collect(0, "别店", "A1", "2026-01-01 00:00:00.000")) }

        // unique within the default store: A1 in another store does not count, a second A1 here does
        setSettings(unique = true, toDefaultStore = true)
        scan("A1", true)
        scan("A1")
        waitFor { shownDialog() != null }
        assertEquals("条码重复", dialogText())
        // Exactly one player was created, for the error resource, and it is started.
        assertEquals(R.raw.error, started.single().sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, started.single().state)
        closeDialog()

        // unique across stores: B1 elsewhere blocks it here
        setSettings(unique = true)
        // B1 exists only in another store, yet it still blocks a scan here under the all-stores
        // rule.
        bg { db.collectDao.insertCollects(Collect(0, "别店", "B1", "2026-01-01 00:00:00.000")) }
        scan("B1")
        waitFor { shownDialog() != null }
        assertEquals("条码重复", dialogText())
        closeDialog()
        // The refused B1 is not stored in the default store.
        assertEquals(0, rows().count { it == store to "B1" })

        // not unique: repeats are rows
        setSettings(unique = false)
        scan("A1")
        waitFor { rows().count { it == store to "A1" } == 2 }
        // The repository's saved settings show both unique options off.
        assertEquals(true, bg { CollectRepository(activity).getSettings() }.let { !it.unique && !it.uniqueToDefaultStore })
    }

    /**
     * Opens the delete dialog and presses OK, with "all" choosing the list's second row; it then
     * waits for the result dialog.
     */
    private fun delete(all: Boolean) {
        view<TextView>(R.id.tvDelete).performClick()
        waitFor { shownDialog()?.findViewById<RecyclerView>(R.id.recyclerView) != null }
        if (all) {
            val rv = dialogView<RecyclerView>(R.id.recyclerView)
            // Measure and layout are forced so the list creates its row views;
            // findViewHolderForAdapterPosition returns null for rows that were never laid out.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
            rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        }
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.textViewContent) != null }
    }

    @Test
    fun deleteRemovesTheLastRecordOrAllRecordsOfTheBarcode() {
        openCollect()
        // Five rows: C1 twice, then C2 three times, so C2 is the shown barcode.
        listOf("C1", "C1", "C2", "C2", "C2").forEach { scan(it, true) }

        // The default delete removes only the last record, so C2 goes from 3 rows to 2; a second
        // one is refused because the last record is already gone.
        delete(all = false)
        assertEquals("成功", dialogText()); closeDialog()
        assertEquals(2, rows().count { it.second == "C2" })
        delete(all = false)
        assertEquals("没有最后一条记录", dialogText()); closeDialog()

        // Deleting all removes both remaining C2 rows, leaving the two C1 rows.
        delete(all = true)
        assertEquals("成功", dialogText()); closeDialog()
        waitFor { rows() == listOf(store to "C1", store to "C1") && text(R.id.textViewTotalCount) == "总数:2" }

        // the last record no longer matches the shown barcode once a repeat was refused
        setSettings(unique = true)
        scan("C3", true)
        // With unique on, C1 is refused but becomes the shown barcode, while the last record is
        // C3; the delete is refused and the three rows stay.
        scan("C1")
        waitFor { shownDialog() != null }; closeDialog()
        delete(all = false)
        assertEquals("最后一条记录的门店或条码与当前不符", dialogText()); closeDialog()
        assertEquals(3, rows().size)
    }

    @Test
    fun settingsClearTheStoresRecordsAndAllRecords() {
        openCollect()
        // One row in another store and two in the default store.
        bg { db.collectDao.insertCollects(Collect(0, "别店", "D9", "2026-01-01 00:00:00.000")) }
        scan("D1", true); scan("D2", true)
        menu(R.id.menuItemSettings)
        waitForScreen<CollectSettingsFragment>(activity)
        settle()

        view<TextView>(R.id.buttonClearDefaultStore).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.buttonOK) != null }
        // The confirmation names the default store and ends with its record count, 2.
        assertTrue(dialogText().contains("$store") && dialogText().endsWith(":2"))
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.button) != null }
        // Only the other store's row is left.
        assertEquals(listOf("别店" to "D9"), rows())
        closeDialog()

        view<TextView>(R.id.buttonClearAll).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.buttonOK) != null }
        // Clear-all now counts the one remaining row; Cancel keeps it, and a second try with OK
        // empties the table.
        assertTrue(dialogText().endsWith(":1"))
        dialogView<TextView>(R.id.buttonCancel).performClick()
        settle()
        assertEquals(1, rows().size)
        view<TextView>(R.id.buttonClearAll).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.buttonOK) != null }
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { shownDialog()?.findViewById<TextView>(R.id.button) != null }
        assertEquals(emptyList<Pair<String, String>>(), rows())
    }

    @Test
    fun anUnknownBarcodeCreatesAProductWhenThatSettingIsOn() {
        openCollect()
        setSettings(unique = false, createProduct = true)
        // with the barcode field alone there is no form to fill
        scan("E0", true)
        waitFor { shownDialog() != null }
        assertEquals(activity.getString(R.string.less_field_warning), dialogText()); closeDialog()

        // Adding a 名称 field gives the form two inputs: the barcode, prefilled with E1, and the
        // name.
        bg { db.fieldDao.insertFields(Field(0, "名称", false)) }
        scan("E1")
        waitFor { shownDialog()?.findViewById<android.widget.LinearLayout>(R.id.linearLayout)?.childCount == 2 }
        val form = dialogView<android.widget.LinearLayout>(R.id.linearLayout)
        assertEquals("E1", form.getChildAt(0).findViewById<EditText>(R.id.editTextValue).text.toString())
        form.getChildAt(1).findViewById<EditText>(R.id.editTextValue).setText("水")
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { bg { db.productDao.getProduct("E1") } != null }
        // The created product reads back as a field-to-value map, and the field list shows 名称 for
        // E1.
        assertEquals(mapOf("条码" to "E1", "名称" to "水"), bg { db.productDao.getProduct("E1") }!!.toMap())
        waitFor { (view<RecyclerView>(R.id.recyclerView).adapter as PairAdapter).currentList == listOf("名称" to "水") }
        // E0 and E1 are both stored.
        assertEquals(2, rows().size)
    }

    @Test
    fun scanScreenShowsTheCodeItsLengthAndContentAndCopiesIt() {
        home()
        openTile<ScanFragment>(6)
        typeBarcode("https://x.cn/1")
        waitFor { text(R.id.textViewBarcode) == "https://x.cn/1" }
        assertEquals("14位", text(R.id.textViewBarcodeType))
        assertEquals("https://x.cn/1", text(R.id.textViewContent))
        // A scanner broadcast also updates the scan screen.
        scan("7788")
        waitFor { text(R.id.textViewBarcode) == "7788" }
        menu(R.id.menuItemCopy)
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        // Copy puts the shown barcode on the clipboard as the first clip item.
        assertEquals("7788", clip!!.getItemAt(0).text.toString())
    }
}
