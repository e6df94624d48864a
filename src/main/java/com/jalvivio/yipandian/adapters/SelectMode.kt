package com.jalvivio.yipandian.adapters

/**
 * Chooses how RecordAdapter treats taps: ignore, one current row, or several.
 */
enum class SelectMode {
    None, Single, Multiple
}
