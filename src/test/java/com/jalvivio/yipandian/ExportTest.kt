/*
 * Exports collected records from the query screen. records() collects A1 then B2 and opens the
 * query screen. dataFormat() opens the format screen, runs the edits and goes back, and that back
 * step is where the format is checked and saved. exportLocal() runs a local export, answering the
 * file-name dialog when asked, and returns the file named in the tip. The tests then read the
 * exports back: .xls sheets through POI, the text file, a zip with one file per store, the
 * attachment of a mail caught by a local server, and a share intent's FileProvider stream.
 */
package com.jalvivio.yipandian

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import com.jalvivio.yipandian.data.entity.Collect
import com.jalvivio.yipandian.view.collect.CollectDataFormatFragment
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.view.collect.CollectQueryFragment
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipFile

/** Jobs 19 and 20: the data format of exports, and export by Local, Email and Share. */
@RunWith(RobolectricTestRunner::class)
class ExportTest : RecordsAppTest() {

    /** Home, two records collected (A1 then B2) and the query screen. */
    private fun records() {
        home()
        openTile<CollectFragment>(0)
        // Collected A1 then B2; exports list B2 first, so the newest record comes first.
        collect("A1"); collect("B2")
        openRecords(2)
    }

    private fun dataFormat(edit: () -> Unit) {
        menu(R.id.menuItemDataFormat)
        waitForScreen<CollectDataFormatFragment>(activity)
        settle()
        edit()
        // The format screen checks and saves on back; waiting for the query screen confirms the
        // edits passed.
        back()
        waitForScreen<CollectQueryFragment>(activity)
        settle()
    }

    private fun set(id: Int, value: String) = view<EditText>(id).setText(value)
    private fun switch(id: Int, on: Boolean) { view<SwitchCompat>(id).isChecked = on }

    /** Local export: the file of the path its tip names. */
    private fun exportLocal(askedName: String? = null): File {
        menu(R.id.menuItemLocalExport)
        if (askedName != null) {
            // With the ask-for-name option on, a name dialog comes first.
            waitForDialog(R.id.editTextValue)
            dialogView<EditText>(R.id.editTextValue).setText(askedName)
            dialogView<android.widget.Button>(R.id.buttonOK).performClick()
        }
        val tip = tip()
        // The tip is also the failure message, so a failed export shows why.
        assertTrue(tip, tip.startsWith("数据已导出到 "))
        closeTip()
        // The file path is the tip's text after the prefix.
        return File(tip.removePrefix("数据已导出到 "))
    }

    /**
     * Reads the first sheet of an .xls stream as rows of string cell values, closing the stream
     * afterwards.
     */
    private fun sheet(stream: java.io.InputStream) = stream.use { s ->
        HSSFWorkbook(s).getSheetAt(0).map { row -> row.map { it.stringCellValue } }
    }

    @Test
    fun localExportWritesAnXlsReadBackWithItsHeaderRow() {
        records()
        val file = exportLocal()
        assertEquals("采集.xls", file.name)
        // A header row, then the records, newest first.
        assertEquals(listOf(listOf("门店", "条码"), listOf("默认门店", "B2"), listOf("默认门店", "A1")), sheet(file.inputStream()))
    }

    @Test
    fun dataFormatIsCheckedSavedAndShapesTheTextFile() {
        records()
        dataFormat {
            // radioButton2 switches the output to a text file (.txt below).
            view<RadioButton>(R.id.radioButton2).performClick()
            set(R.id.editTextSeparator, "")
            // An empty separator is refused by back with a tip, and the screen stays.
            back()
            assertEquals("分隔符,结束符不能为空", tip()); closeTip()
            set(R.id.editTextSeparator, ";"); set(R.id.editTextEndMark, "\\n"); set(R.id.etEmail, "user.mail.example")
            back()
            // An email without "@" is refused, and the screen stays.
            assertEquals("邮箱地址格式不正确", tip()); closeTip()
            assertTrue(screen(activity) is CollectDataFormatFragment)
            set(R.id.etEmail, "user@mail.example")
            switch(R.id.checkboxIncludeHeaders, false)
        }
        dataFormat {
            // A second visit shows every saved value.
            assertEquals(listOf(true, ";", "\\n", "user@mail.example", false), listOf(view<RadioButton>(R.id.radioButton2).isChecked,
                text(R.id.editTextSeparator), text(R.id.editTextEndMark), text(R.id.etEmail), view<SwitchCompat>(R.id.checkboxIncludeHeaders).isChecked))
        }
        val file = exportLocal()
        assertEquals("采集.txt", file.name)
        // No header row, ";" between fields, and a newline after every record including the last.
        assertEquals("默认门店;B2\n默认门店;A1\n", file.readText())
    }

    @Test
    fun storesGoToOneFileEachInAZipUnderTheAskedName() {
        records()
        // C3 goes into a second store directly, alongside the two default-store records.
        bg { db.collectDao.insertCollects(Collect(0, "二店", "C3", "2024-01-01 10:00:00.000")) }
        dataFormat { switch(R.id.checkboxDivideByStore, true) }
        // one store: one file named after it
        assertEquals("默认门店.xls", exportLocal().name)
        dataFormat { switch(R.id.checkboxInputFileName, true) }
        // After the store condition in the query is reset, both stores are exported.
        condition(3) { view<android.view.View>(R.id.imageButtonResetStore).performClick() }
        menu(R.id.menuItemLocalExport)
        waitForDialog(R.id.editTextValue)
        dialogView<android.widget.Button>(R.id.buttonOK).performClick()
        // An empty name is refused with a tip, and the dialog is dismissed by hand.
        assertEquals("名称不能为空", dialogView<android.widget.TextView>(R.id.textViewTip).text.toString())
        shownDialog()!!.dismiss(); settle()
        val zip = exportLocal("月底")
        assertEquals("月底.zip", zip.name)
        ZipFile(zip).use { z ->
            val files = z.entries().toList().filter { !it.isDirectory }
            // Entries carry a leading slash, with the default store first.
            assertEquals(listOf("/默认门店.xls", "/二店.xls"), files.map { it.name })
            // Each store's file has the header and only that store's records.
            assertEquals(listOf(listOf("门店", "条码"), listOf("二店", "C3")), sheet(z.getInputStream(files[1])))
        }
    }

    @Test
    fun emailBringsTheAttachmentAndShareCarriesTheFile() {
        // The mail server is stopped in finally, even when an assertion fails.
        val mail = startMail()
        try {
            records()
            dataFormat { set(R.id.etEmail, "user@mail.example") }
            menu(R.id.menuItemSendEmail)
            assertEquals("邮件已发送至 user@mail.example", tip())
            val message = mail.receivedMessages.single()
            // The subject is the prefix plus the attachment's file name.
            assertEquals("【易盘点】采集.xls", message.subject)
            assertEquals("user@mail.example", message.allRecipients.single().toString())
            // Body part 1 of the message is the attachment.
            val attachment = (message.content as javax.mail.Multipart).getBodyPart(1)
            assertEquals("采集.xls", attachment.fileName)
            assertEquals("B2", sheet(attachment.inputStream)[1][1])
        } finally {
            mail.stop()
        }
        closeTip()
        menu(R.id.menuItemShare)
        // Share starts an ACTION_SEND activity whose stream URI comes from the app's file
        // provider; the sheet read through it has A1 in row 2.
        waitFor { shadowOf(activity.application).peekNextStartedActivity() != null }
        val share = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/vnd.ms-excel", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jalvivio.yipandian.fileprovider", uri.authority)
        assertEquals("A1", sheet(activity.contentResolver.openInputStream(uri)!!)[2][1])
    }
}
