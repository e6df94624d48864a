/*
 * Store settings add nothing and only pass the file name to Settings.
 */
package com.jalvivio.yipandian.models

class StoreSettings(fileName: String) : Settings(fileName)
