/*
 * Drives the backup screen as a user would, from the home grid through tile 9, and checks the
 * three ways a backup leaves the device: a zip in the app's external files, a mail with the zip
 * attached, and a share intent carrying a content URI. Each export finishes asynchronously, so
 * every action is followed by a wait for the status text.
 */
package com.jalvivio.yipandian

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import com.jalvivio.yipandian.view.BackupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream
import javax.mail.internet.MimeMultipart

/** Job 28: the database zipped and sent by Local, Email and Share. */
@RunWith(RobolectricTestRunner::class)
class BackupTest : AppTest() {
    private fun backup(item: Int) {
        menu(item)
        // textView10 is the status line; waiting for the success text is how the test knows the
        // export has finished.
        waitFor { text(R.id.textView10) == activity.getString(R.string.success) }
    }

    /** The zip's entries with their bytes. */
    private fun entries(input: InputStream): Map<String, ByteArray> = ZipInputStream(input).use { zip ->
        generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes() }
    }

    @Test
    fun localBackupZipsTheDatabaseFiles() {
        home()
        openTile<BackupFragment>(9)
        backup(R.id.menuItemLocalExport)
        val zip = File(activity.getExternalFilesDir(null), "data/YiPanDian.zip")
        val entries = entries(zip.inputStream())
        // associate keeps insertion order, so this also checks the order the entries were written
        // in: a root entry, then the database, then its -shm and -wal files.
        assertEquals(listOf("/", "/YiPanDian.db", "/YiPanDian.db-shm", "/YiPanDian.db-wal"), entries.keys.toList())
        // A SQLite database file begins with the text "SQLite format 3".
        assertTrue(String(entries["/YiPanDian.db"]!!, 0, 15, Charsets.US_ASCII) == "SQLite format 3")
        // The zipped database must have exactly the byte size of the file on disk.
        assertEquals(activity.getDatabasePath("YiPanDian.db").length().toInt(), entries["/YiPanDian.db"]!!.size)
    }

    @Test
    fun backupGoesByEmailAndByTheShareSheet() {
        val mail = startMail()
        try {
            home()
            openTile<BackupFragment>(9)
            fun sendEmail() = menu(R.id.menuItemSendEmail)
            // the address is asked for (required), typed once and offered again the next time
            sendEmail()
            // An empty address is refused with a warning that names the field, and the same dialog
            // takes the next input.
            fillInput("")
            assertEquals("收件邮箱" + activity.getString(R.string.empty_warning), dialogView<TextView>(R.id.textViewTip).text)
            fillInput("boss@shop.example")
            waitFor { text(R.id.textView10) == activity.getString(R.string.success) }
            sendEmail()
            waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextValue) != null }
            assertEquals("boss@shop.example", dialogView<EditText>(R.id.editTextValue).text.toString())
            fillInput(null)
            // Two mails were sent, and the first is checked; its second body part is the
            // attachment.
            waitFor { mail.receivedMessages.size == 2 }
            val message = mail.receivedMessages.first()
            assertEquals("boss@shop.example", message.allRecipients.single().toString())
            val attachment = (message.content as MimeMultipart).getBodyPart(1)
            assertEquals("YiPanDian.zip", attachment.fileName)
            assertTrue(entries(attachment.inputStream).keys.contains("/YiPanDian.db"))

            menu(R.id.menuItemShare)
            // The share sheet is started on the application, so its intent is read from the
            // application's shadow.
            waitFor { shadowOf(activity.application).peekNextStartedActivity() != null }
            val share = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, share.action)
            val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // The zip is shared through the app's FileProvider authority, and opening the URI must
            // give back the same zip.
            assertEquals("com.jalvivio.yipandian.fileprovider", uri.authority)
            assertTrue(entries(activity.contentResolver.openInputStream(uri)!!).keys.contains("/YiPanDian.db"))

            // a mail that cannot go out is reported, and not as a success
            mail.stop()
            // With the mail server stopped, sending fails, and the status line names the failure
            // instead of success.
            sendEmail(); fillInput(null)
            waitFor { text(R.id.textView10).startsWith(activity.getString(R.string.send_email_failure)) }
            settle()
            assertEquals("邮件未能发送至 boss@shop.example", text(R.id.textView10))
        } finally {
            // Stopping again in finally means no server is left running when an assertion fails
            // partway through.
            mail.stop()
        }
    }
}
