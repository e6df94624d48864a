/*
 * Writes text rows to a stream as UTF-8 and ends each row with endMark. Each call then closes its
 * stream, so a stream serves only one call.
 */
package com.jalvivio.yipandian.utils

import java.io.OutputStream

object TXTUtils {

    fun writeFile(
            stream: OutputStream, strings: List<String>, endMark: String
    ) {
        for (str in strings) {
            stream.write((str + endMark).toByteArray())
        }
        stream.flush()
        stream.close()
    }

    fun writeFile(
            stream: OutputStream, records: List<List<String>>,
            separator: String, endMark: String
    ) {
        for (row in records) {
            // Row [A, 3] with separator "," and endMark "\n" gives "A,3\n".
            val rowStr = row.joinToString(separator) + endMark
            stream.write((rowStr).toByteArray())
        }
        stream.flush()
        stream.close()
    }


}
