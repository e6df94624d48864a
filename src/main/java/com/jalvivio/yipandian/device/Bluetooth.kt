/*
 * Holds a remote device's address and name, and opens or closes an RFCOMM socket to it through the
 * default Bluetooth adapter; disconnect has nothing to close until connect has run.
 */
package com.jalvivio.yipandian.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import java.io.IOException
import java.util.UUID

class Bluetooth(val address: String, val name: String) {
    /**
     * These fields are left out of serialization, so only address and name persist.
     */
    @Transient
    var socket: BluetoothSocket? = null

    @Transient
    var connectState: ConnectState = ConnectState.None

    constructor(device: BluetoothDevice) : this(device.address, device.name ?: "")

    @Throws(IOException::class)
    fun connect(uuid: UUID) {
        // The socket is kept before connecting so it can still be closed if connecting fails
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(uuid)?.let {
            socket = it
            it.connect()
        }
    }

    fun disconnect() {
        socket?.close()
    }
}
