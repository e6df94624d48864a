/*
 * Extends Settings with a single ask flag that starts false.
 */
package com.jalvivio.yipandian.models

class InventorySettings(fileName: String): Settings(fileName) {

    var ask = false
}
