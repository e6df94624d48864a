/*
 * Represents one scanned code with its count, update mode, timestamp and scanner source, and turns
 * raw scanner bytes into text. Length, second-level time and camera format name are recomputed on
 * each read from the constructor values, so only handled can change after construction.
 */
package com.jalvivio.yipandian.models

import android.content.Context
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.utils.ExtensionClass.now

class Barcode(val code: String,
              val count: Int,
              val mode: UpdateCountMode,
              val time: String,
              val scannerType: ScannerType,
              val formatFlag: String,
              val asked: Boolean) {

    var handled = false

    val size: Int
        get() = code.length

    val timeSec: String
        get() = if (time.length >= 19) time.substring(0, 19) else time


    companion object {

        // Falls back to GBK when the bytes are not valid UTF-8
        fun decode(data: ByteArray): String {
            // Invalid UTF-8 sequences are replaced by U+FFFD here, which is what the next check
            // looks for; trimming happens before that check.
            val result = String(data, charset("utf-8")).trim()
            return if (result.contains('\uFFFD')) {
                String(data, charset("gbk")).trim()
            } else {
                result
            }
        }

        fun default(context: Context): Barcode {
            // The code is empty, so isEmpty is true, with count 1 and asked already true.
            return Barcode("", 1, UpdateCountMode.Add, context.now, ScannerType.Unknown, "", true)
        }
    }

    val isEmpty: Boolean
        get() {
            return code.isEmpty()
        }

    val isNotEmpty: Boolean
        get() {
            return code.isNotEmpty()
        }

    fun toString(context: Context): String {
        // For example, a 13-character camera code with flag 32 yields 13, the bits text, a newline
        // and EAN-13.
        return if (format.isEmpty()) {
            "$size${context.getString(R.string.bits)}"
        } else {
            "$size${context.getString(R.string.bits)}\n$format"
        }
    }

    private val cameraBarcodeFormatMap = mapOf(
        "1" to "Code 128",
        "2" to "Code 39",
        "4" to "Code 93",
        "8" to "Codabar",
        "16" to "Data Matrix",
        "32" to "EAN-13",
        "64" to "EAN-8",
        "128" to "ITF",
        "256" to "QR",
        "512" to "UPC-A",
        "1024" to "UPC-E",
        "2048" to "PDF417",
        "4096" to "AZTEC")

    private val format: String
        get() {
            return when(scannerType) {
                // Only camera scans are looked up; an unknown flag or any other scanner gives an
                // empty format, which drops the second line of toString.
                ScannerType.Camera -> cameraBarcodeFormatMap[formatFlag] ?: ""
                else -> ""
            }
        }
}
