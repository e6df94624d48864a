/*
 * Extends Settings with two uniqueness flags, both off by default.
 */
package com.jalvivio.yipandian.models

class CollectSettings(fileName: String): Settings(fileName){

    var unique = false

    var uniqueToDefaultStore = false
}
