/*
 * Holds export options for sharing, with the end mark and separator stored as real characters and
 * mapped to and from an escaped display form for tab, newline and CRLF. Assigning "\\t" to
 * realSeparator stores a real tab, and displaySeparator shows it as "\\t" again.
 */
package com.jalvivio.yipandian.models

class ShareSettings(fileName: String, withHeaders: Boolean, divideByStore: Boolean, inputFileName: Boolean, fileFormat: FileFormat, separator: String, endMark: String, email: String) {
    var fileName: String = fileName
    var withHeaders = withHeaders
    var divideByStore = divideByStore
    var inputFileName = inputFileName
    var fileFormat = fileFormat
    private val map = mapOf("\t" to "\\t", "\n" to "\\n", "\r\n" to "\\r\\n")
    var endMark: String = endMark
    var separator: String = separator
    var email: String = email

    // Maps a displayed (escaped) mark back to its real character; unknown values are kept as given
    var realEndMark: String
        get() = endMark
        set(endMark) {
            this.endMark = map.keys.firstOrNull { map[it] == endMark } ?: endMark
        }

    var realSeparator: String
        get() = separator
        set(separator) {
            this.separator = map.keys.firstOrNull { map[it] == separator } ?: separator
        }

    /**
     * A mark outside the table, such as ",", is shown unchanged.
     */
    val displayEndMark get() = map[endMark] ?: endMark

    val displaySeparator get() = map[separator] ?: separator
}
