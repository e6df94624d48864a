/*
 * Holds app-wide values: update checking on, versionCode and email empty.
 */
package com.jalvivio.yipandian.models

class GlobalSettings() {

    var checkUpdate = true

    var versionCode = ""

    var email = ""
}
