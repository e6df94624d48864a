/*
 * Stages of Bluetooth device discovery, including failure to start.
 */
package com.jalvivio.yipandian.device

enum class DiscoveryState {
    None,
    DiscoveryStartFailure,
    DiscoveryStarted,
    DiscoveryFinished,
    DeviceFound
}
