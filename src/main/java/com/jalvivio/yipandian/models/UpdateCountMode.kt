/*
 * Names the two modes of updating a count, Add and Cover.
 */
package com.jalvivio.yipandian.models

enum class UpdateCountMode {
    Add,
    Cover
}
