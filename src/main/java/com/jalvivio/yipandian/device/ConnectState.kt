/*
 * States a device connection can be in, starting from None.
 */
package com.jalvivio.yipandian.device

enum class ConnectState {
    None,
    DeviceConnecting,
    DeviceConnected,
    DeviceConnectFailure,
    DeviceDisconnected,
    DeviceDisconnectFailure
}
