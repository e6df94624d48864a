/*
 * Why a device disconnected: either no reason recorded, or the user.
 */
package com.jalvivio.yipandian.device

enum class DisconnectReason {
    None,
    User
}
