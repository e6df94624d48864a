package com.jalvivio.yipandian

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.view.collect.CollectStoreFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Jobs 15 and 25: the collect store screen (StoreFragment): switch, add, rename, delete, export. */
@RunWith(RobolectricTestRunner::class)
class StoreTest : RecordsAppTest() {

    private fun openStores() {
        menu(R.id.menuItemStore)
        waitForScreen<CollectStoreFragment>(activity)
        waitFor { rows().isNotEmpty() }
    }

    /** Types a name into the add or edit dialog and confirms it. */
    private fun name(value: String) {
        waitForDialog(R.id.editTextValue)
        dialogView<EditText>(R.id.editTextValue).setText(value)
        dialogView<Button>(R.id.buttonOK).performClick()
        settle()
    }

    private fun dialogTip() = dialogView<TextView>(R.id.textViewTip).text.toString()

    @Test
    fun switchedStoreBecomesTheCollectStore() {
        home()
        openTile<CollectFragment>(0)
        openStores()
        menu(R.id.menuItemAdd); name("二店")
        waitFor { rows() == listOf("默认门店", "二店") }
        tapRow(1)
        back()
        assertEquals("确定切换门店吗？\n原门店:默认门店\n新门店:二店", tip())
        ok()
        waitForScreen<CollectFragment>(activity)
        waitFor { view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuItemStore).title == "二店" }
        collect("S1")
        assertEquals(listOf("二店"), collects().map { it.store })
        // back on the store screen the current store is marked; leaving it asks nothing
        openStores()
        back()
        waitForScreen<CollectFragment>(activity)
        waitFor { view<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuItemStore).title == "二店" } // loaded again
        // once the current store is deleted nothing is chosen, so leaving offers no other store
        openStores()
        menu(R.id.menuItemAdd); name("三店")
        waitFor { rows() == listOf("默认门店", "二店", "三店") }
        contextItem(R.id.menuItemDelete); ok()
        assertEquals("删除成功", tip()); closeTip()
        waitFor { rows() == listOf("默认门店", "三店") }
        back()
        settle()
        assertEquals(null, shownDialog())
        waitForScreen<CollectFragment>(activity)
    }

    @Test
    fun storesAreAddedRenamedAndDeletedWithTheirRecordsAndExported() {
        home()
        openTile<CollectFragment>(0)
        collect("X1")
        openStores()
        menu(R.id.menuItemAdd); name("")
        assertEquals("名称不能为空", dialogTip())
        // a turned screen closes the dialog, which the system cannot rebuild with its handler
        turnScreen()
        menu(R.id.menuItemAdd)
        name("二店")
        waitFor { rows().size == 2 }
        menu(R.id.menuItemAdd); name("二店")
        assertEquals("名称重复:二店", dialogTip())
        shownDialog()!!.dismiss(); settle()
        bg { db.collectDao.insertCollects(Collect(0, "二店", "Y1", "2024-01-01 10:00:00.000")) }

        tapRow(1)
        contextItem(R.id.menuItemEdit); name("三店")
        waitFor { rows() == listOf("默认门店", "三店") }
        // saved under its own name: no repeat, the dialog closes
        contextItem(R.id.menuItemEdit); name("三店")
        assertEquals(null, shownDialog())
        assertEquals(setOf("默认门店X1", "三店Y1"), collects().map { it.store + it.barcode }.toSet())
        tapRow(0)
        contextItem(R.id.menuItemEdit)
        assertEquals("默认门店不能修改或删除", tip()); closeTip()

        tapRow(1)
        contextItem(R.id.menuItemDelete)
        assertEquals("删除门店会同时删除该门店的全部记录，是否继续？", tip())
        ok()
        assertEquals("删除成功", tip()); closeTip()
        waitFor { rows() == listOf("默认门店") }
        assertEquals(listOf("默认门店X1"), collects().map { it.store + it.barcode })

        menu(R.id.menuItemAdd); name("四店")
        waitFor { rows().size == 2 }
        // the store list's own data format: text, no header row
        menu(R.id.menuItemDataFormat)
        waitForScreen<com.jalvivio.yipandian.view.store.StoreDataFormatFragment>(activity)
        settle()
        view<android.widget.RadioButton>(R.id.radioButton2).performClick()
        view<androidx.appcompat.widget.SwitchCompat>(R.id.checkboxIncludeHeaders).isChecked = false
        back()
        waitForScreen<CollectStoreFragment>(activity)
        waitFor { rows().size == 2 }
        menu(R.id.menuItemLocalExport)
        val file = File(tip().removePrefix("数据已导出到 "))
        assertEquals("门店.txt", file.name)
        assertEquals("默认门店\r\n四店\r\n", file.readText())
    }
}
