/*
 * Stock settings add nothing and only pass the file name to Settings.
 */
package com.jalvivio.yipandian.models

class StockSettings(fileName: String) : Settings(fileName)
