/*
 * Lists the barcode deletion choices as records, each with a number that doubles as its uuid and a
 * string resource for display.
 */
package com.jalvivio.yipandian.models

import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.IRecord

enum class DeleteBarcodeMode(val value: Int, val display: Int): IRecord {

    Default(0, R.string.delete_barcode_default),
    DeleteAll(1, R.string.delete_barcode_all);

    override fun requirePairs(): List<Pair<String, String>> {
        return toPairsAction(this)
    }

    override fun requireUuid(): Long {
        return value.toLong()
    }

    override fun requireTimeSec(): String {
        return ""
    }

    companion object {
        /**
         * Must be assigned before requirePairs runs, or reading this lateinit property throws.
         */
        lateinit var toPairsAction: (record: DeleteBarcodeMode) -> List<Pair<String, String>>
    }
}
