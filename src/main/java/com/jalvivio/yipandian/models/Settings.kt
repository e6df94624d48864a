/*
 * Gives each settings kind shared defaults: store 1, a query summing by store and barcode, and
 * share settings built from the file name.
 */
package com.jalvivio.yipandian.models

import com.jalvivio.yipandian.data.entity.Store

abstract class Settings(fileName: String) {

    var store = Store(1, "")

    var queryCondition = QueryCondition(true, SumMode.SumByStoreBarcode, "", "", listOf())

    var shareSettings = ShareSettings(fileName, true,false, false, FileFormat.Table, "\t", "\r\n", "")

    var createProductWithBarcode = false
}
