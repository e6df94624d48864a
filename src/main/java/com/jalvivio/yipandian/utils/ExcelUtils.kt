/*
 * Reads the first sheet of an Excel workbook into maps keyed by the header row, and writes string
 * rows into a new .xls workbook. readFile uses HSSF when version is 2003 and XSSF otherwise. The
 * caller can reject the header keys through keysCheck, and each later row then goes to rowAction.
 * Cells are evaluated and turned into text. Read errors are logged and swallowed, while writing
 * lets IOException reach the caller.
 */
package com.jalvivio.yipandian.utils

import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmName
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.FormulaEvaluator
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook

object ExcelUtils {
    /**
     * Keeps at most two decimals and drops trailing zeros: 3.0 becomes "3" and 2.456 becomes
     * "2.46".
     */
    private val df = DecimalFormat("#.##")
    private fun getCellValue(cell: Cell, formulaEvaluator: FormulaEvaluator): String {
        // Formula cells yield their computed result, and a null evaluation reads as "".
        val cellValue = formulaEvaluator.evaluate(cell) ?: return ""
        return when (cellValue.cellTypeEnum) {
            CellType.BOOLEAN -> cellValue.booleanValue.toString()
            CellType.NUMERIC -> cellValue.numberValue.let {
                // Numbers in date-formatted cells are written as day/month/two-digit year.
                if (DateUtil.isCellDateFormatted(cell)) {
                    SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(
                        DateUtil.getJavaDate(
                            cellValue.numberValue
                        )
                    )
                } else {
                    df.format(it)
                }
            }
            CellType.STRING -> cellValue.stringValue
            else -> ""
        }
    }

    private fun getRowValues(row: Row, formulaEvaluator: FormulaEvaluator): MutableList<String> {
        val rowValues = mutableListOf<String>()
        // lastCellNum is one past the last cell, so empty cells in the middle are read as "".
        val countCell = row.lastCellNum.toInt()
        (0 until countCell).forEach {
            val cell = row.getCell(it)
            val cellValue = if (cell != null) getCellValue(cell, formulaEvaluator) else ""
            rowValues.add(cellValue)
        }
        return rowValues
    }

    fun readFile(
        stream: InputStream,
        version: Int,
        keysCheck: (List<String>) -> Boolean,
        rowAction: (Int, Map<String, String>) -> Unit
    ) {
        try {
            val workbook: Workbook = if (version == 2003) {
                HSSFWorkbook(stream)
            } else {
                XSSFWorkbook(stream)
            }
            val sheet = workbook.getSheetAt(0)
            // lastRowNum is the index of the last row, so rows after a blank row are read too.
            val countRow = sheet.lastRowNum + 1
            // A sheet with only a header row, or with no rows, yields nothing.
            if (countRow < 2) return
            val formulaEvaluator = workbook.creationHelper.createFormulaEvaluator()

            val keys = getRowValues(sheet.getRow(0), formulaEvaluator)
            if (keysCheck(keys).not()) return

            // One map is reused and cleared for every row, so rowAction must copy it to keep it
            // after the call.
            val row = mutableMapOf<String, String>()
            for (r in 1 until countRow) {
                row.clear()
                // A blank row has no Row object and is skipped.
                val rowValue = getRowValues(sheet.getRow(r) ?: continue, formulaEvaluator)
                // Cells past the header width are dropped and missing ones become "": keys [a,b,c]
                // with values [1] give {a=1,b=,c=}.
                for (i in keys.indices) {
                    if (i < rowValue.size) {
                        row[keys[i]] = rowValue[i]
                    } else {
                        row[keys[i]] = ""
                    }
                }
                // r is the sheet row index, so the first data row arrives as 1.
                rowAction(r, row)
            }
        } catch (e: Exception) {
            Log.e("TAG", "readFile: ${e.message},${e.stackTrace}")
        }
    }

    @Throws(IOException::class)
    @JvmName("writeFileRecords")
    fun writeFileRecords(stream: OutputStream, records: List<List<String>>) {
        // Each record becomes the row at the same index on a single sheet named Sheet1, and every
        // value is stored as a string cell.
        val workbook = HSSFWorkbook().also { w ->
            w.createSheet().also { sheet ->
                w.setSheetName(0, "Sheet1")
                for (index in records.indices) {
                    sheet.createRow(index).also { row ->
                        val rowValue = records[index]
                        for (i in rowValue.indices) {
                            row.createCell(i).also {
                                it.setCellValue(rowValue[i])
                            }
                        }
                    }
                }
            }
        }
        stream.apply {
            workbook.write(this)
            // Closes the caller's stream, so it cannot be written to after this call.
            this.close()
            workbook.close()
        }
    }
}
