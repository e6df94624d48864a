/*
 * Holds a single mutable pid that starts at -1.
 */
package com.jalvivio.yipandian.models

class FilterSettings {

    var pid: Long = -1L
}
