/*
 * Drives the inventory screen's barcode-and-count dialog and checks the rows it writes. Opened
 * from the barcode text, the dialog starts empty with a count of 1 and refuses a blank or
 * oversized count. Opened from the count area, it locks the barcode, and each OK adds a new row
 * whose count adds to the shown total. Cancelling and turning the screen leave the stored rows and
 * the total as they were.
 */
package com.jalvivio.yipandian

import android.widget.EditText
import android.widget.TextView
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.view.inventory.InventoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8's barcode + count dialog, as the inventory screen opens it. */
@RunWith(RobolectricTestRunner::class)
class BarcodeTest : AppTest() {

    /**
     * Maps each stored inventory row to a barcode-to-count pair, in the DAO's order, so a wait can
     * compare the whole table with one list.
     */
    private fun rows() = bg { CoreDatabase.getInstance(activity).inventoryDao.getAllInventorys() }.map { it.barcode to it.count }

    /**
     * Taps the view with id open and waits until the shown dialog has its count field, then
     * returns that dialog's barcode and count fields as a pair.
     */
    private fun countDialog(open: Int): Pair<EditText, EditText> {
        view<android.view.View>(open).performClick()
        waitFor { shownDialog()?.findViewById<EditText>(R.id.editTextCount) != null }
        return dialogView<EditText>(R.id.editTextBarcode) to dialogView<EditText>(R.id.editTextCount)
    }

    @Test
    fun barcodeAndCountAreTypedOrTheCountOfTheShownBarcodeIsSet() {
        home()
        openTile<InventoryFragment>(1)
        val (code, count) = countDialog(R.id.textViewBarcode)
        // A dialog opened from the barcode text starts with an empty barcode and a count of 1.
        assertEquals("" to "1", code.text.toString() to count.text.toString())
        count.setText(" ")
        dialogView<TextView>(R.id.buttonOK).performClick()
        assertEquals(activity.getString(R.string.barcode_count_empty_warning), dialogView<TextView>(R.id.textViewTip).text.toString())
        // " F1 " is later stored as "F1", so blanks around the barcode are trimmed; the 11-digit
        // count gets the same warning as a blank one.
        code.setText(" F1 "); count.setText("99999999999") // more than a count holds
        dialogView<TextView>(R.id.buttonOK).performClick()
        assertEquals(activity.getString(R.string.barcode_count_empty_warning), dialogView<TextView>(R.id.textViewTip).text.toString())
        count.setText("5")
        dialogView<TextView>(R.id.buttonOK).performClick()
        waitFor { rows() == listOf("F1" to 5) && text(R.id.textViewCount) == "5" }

        val (code2, count2) = countDialog(R.id.constraintLayoutCount)
        // From the count area, the barcode field is disabled and prefilled with the shown barcode
        // and its last count.
        assertFalse(code2.isEnabled)
        assertEquals("F1" to "5", code2.text.toString() to count2.text.toString())
        count2.setText("3")
        dialogView<TextView>(R.id.buttonOK).performClick()
        // The second OK adds a row and leaves the first alone; the shown count is the sum, 5 + 3 =
        // 8.
        waitFor { rows() == listOf("F1" to 5, "F1" to 3) && text(R.id.textViewCount) == "8" }

        countDialog(R.id.constraintLayoutCount)
        dialogView<TextView>(R.id.buttonCancel).performClick()
        settle()
        // Cancel writes nothing, so there are still two rows.
        assertEquals(2, rows().size)

        // a turned screen closes the dialog, which the system cannot rebuild with its action
        countDialog(R.id.constraintLayoutCount)
        turnScreen()
        waitFor { text(R.id.textViewCount) == "8" }
    }
}
