/*
 * Lists barcode sources; Barcode shows a format name only for Camera.
 */
package com.jalvivio.yipandian.models

enum class ScannerType {
    Unknown,
    Camera,
    CT3608,
    NLS
}
