/*
 * Describes a query's product matching, sum mode, start and end bounds, and chosen stores.
 */
package com.jalvivio.yipandian.models

import com.jalvivio.yipandian.data.entity.Store

class QueryCondition(val matchProduct: Boolean,
                     val sumMode: SumMode,
                     val start: String,
                     val end: String,
                     var stores: List<Store>) {

    val storeNames: List<String> get() {
        // Rebuilt on each read from the current stores, in order; empty stores give an empty list.
        val result = mutableListOf<String>()
        for (store in stores) {
            result.add(store.name)
        }
        return result
    }
}
