/*
 * Reads barcodes from a Bluetooth scanner. applySocket starts a ReadThread on the connected
 * socket, and each chunk it reads goes to handleData. handleData buffers bytes until a chunk ends
 * with a newline, then decodes the code, posts it as a Barcode and plays a scan sound. setBarcode
 * lets other code replace or clear the posted value.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import android.bluetooth.BluetoothSocket
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.device.Bluetooth
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.utils.Utils
import java.io.IOException
import java.util.UUID

class ScannerViewModel(private val context: Application) : BluetoothViewModel(context, true) {
    /**
     * Kept between reads because one barcode can arrive split over several chunks. It is cleared
     * only when a chunk arrives after a completed code.
     */
    private val buffer: MutableList<Byte> = mutableListOf()
    private val endFlag = '\n'.code.toByte()
    override val settingsKey: String get() = "Scanner"
    override fun getUUID(): UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    private val _barcodeLive = MutableLiveData<Barcode>()

    inner class ReadThread(socket: BluetoothSocket) : Thread() {
        private val inputStream = socket.inputStream
        private val mmBuffer = ByteArray(1024)
        override fun run() {
            var numBytes = 0
            while (true) {
                try {
                    numBytes = inputStream.read(mmBuffer)
                } catch (e: IOException) {
                    Log.e("TAG", "run: " + e.message)
                    break
                }
                // Only positive counts are handled. The slice copies the bytes, so later reads
                // into mmBuffer don't change them.
                if (numBytes > 0 && numBytes <= mmBuffer.size) {
                    Log.e("TAG", "run: $numBytes")
                    val bytes = mmBuffer.sliceArray(0 until numBytes)
                    handleData(bytes)
                }
            }
        }
    }

    private var readThread: ReadThread? = null
    override fun applySocket() {
        val socket = bluetoothLive.value?.socket
        socket?.let {
            // A running reader is interrupted before a new ReadThread for the current socket
            // replaces it.
            if (readThread?.isAlive == true) readThread!!.interrupt()
            readThread = ReadThread(it)
            readThread!!.start()
        }
    }

    val barcode: LiveData<Barcode> get() = _barcodeLive

    override fun handleData(data: ByteArray) {
        val builder = StringBuilder()
        data.forEach {
            builder.append(it)
            builder.append(" ")
        }
        Log.e("TAG", "handleData: $builder")
        // A buffer ending in a newline holds a code that was already handled, so it is dropped
        // before new bytes are appended. For example, buffer 123 plus newline, followed by chunk
        // 45, leaves just 45.
        if (buffer.isNotEmpty() && (buffer.last() == endFlag)) buffer.clear()
        buffer.addAll(data.toTypedArray())
        // Only the last byte is checked, so a chunk like 12, newline, 34 is not treated as
        // complete and waits for a later newline.
        if (buffer.last() == endFlag) {
            val barcode = Barcode.decode(buffer.toByteArray())
            if (barcode.isNotEmpty()) {
                // Uses postValue because this runs on the reader thread. Each scan is posted with
                // count 1 and UpdateCountMode.Add.
                _barcodeLive.postValue(
                    Barcode(
                        barcode,
                        1,
                        UpdateCountMode.Add,
                        context.now,
                        ScannerType.CT3608,
                        "",
                        false
                    )
                )
                Utils.play(context, R.raw.scan)
            }
        }
    }
    /**
     * Accepts null, which clears the observed barcode.
     */
    fun setBarcode(barcode: Barcode?) {
        _barcodeLive.postValue(barcode)
    }
}
