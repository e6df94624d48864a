/*
 * Base view model that keeps one selected Bluetooth device connected, tracks discovery and
 * connection state in LiveData, and stores the last connected device under a subclass key. For
 * classic Bluetooth, a broadcast receiver routes discovery, found, connect and disconnect events
 * into the on… methods. A main-thread handler tries to connect one second after creation and then
 * every five seconds. connect either calls bluetooth.connect in a coroutine or, when already
 * connected, disconnects the old device and finishes the switch once its disconnect event arrives.
 * Subclasses supply the settings key, the UUID, applySocket after a connection, and handleData.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.R
import com.jalvivio.yipandian.data.entity.Settings
import com.jalvivio.yipandian.data.repository.SettingsRepository
import com.jalvivio.yipandian.device.Bluetooth
import com.jalvivio.yipandian.device.ConnectState
import com.jalvivio.yipandian.device.DiscoveryState
import com.jalvivio.yipandian.utils.ExtensionClass.launch
import com.jalvivio.yipandian.utils.Json
import java.io.IOException
import java.util.UUID

abstract class BluetoothViewModel(
    private val context: Application,
    private val isClassic: Boolean
) :
    AndroidViewModel(context) {
    /**
     * Address of the device being dropped during a switch. onDisconnectedDevice matches its
     * disconnect event against this to finish the switch.
     */
    private var oldBluetoothAddress: String? = null
    private val settingRepository = SettingsRepository(context)
    /**
     * True only between a switch starting in connect and the matching disconnect event, so
     * unrelated disconnects do not start a reconnect.
     */
    private var isReplaceBluetooth = false
    private val receiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null || intent.action == null) return
                // Found, connected and disconnected events that carry no device extra are ignored.
                when (intent.action) {
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> onDiscoveryFinished()
                    BluetoothAdapter.ACTION_DISCOVERY_STARTED -> onDiscoveryStarted()
                    BluetoothDevice.ACTION_FOUND -> intent.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )?.let {
                        onFoundDevice(
                            it
                        )
                    }
                    //蓝牙断开事件
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> intent.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )?.let {
                        onDisconnectedDevice(
                            it
                        )
                    }
                    //蓝牙连接事件
                    BluetoothDevice.ACTION_ACL_CONNECTED -> intent.getParcelableExtra<BluetoothDevice>(
                        BluetoothDevice.EXTRA_DEVICE
                    )?.let {
                        onConnectedDevice(
                            it
                        )
                    }

                }
            }
        }
    private val filter =
        IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }


    val discoveryState = MutableLiveData<DiscoveryState>(DiscoveryState.None)
    val bluetoothLive = MutableLiveData<Bluetooth>()
    val connectState = MutableLiveData(ConnectState.None)
    /**
     * Holds user-facing text from string resources, not a state value.
     */
    val state = MutableLiveData(context.getString(R.string.disconnected))

    init {
        //只有蓝牙经典才能监听连接和断开事件
        if (isClassic)
            context.registerReceiver(receiver, filter)
        launch {
            //加载默认蓝牙配置
            val settings = settingRepository.getSettings(settingsKey)
            if (settings != null) {
                // The saved JSON becomes the selected device. It is posted, so it appears on the
                // main thread later, and a later auto-connect run reads it.
                val bluetooth = Json.fromJson(settings, Bluetooth::class.java)
                bluetoothLive.postValue(bluetooth)
            }
        }
    }

    /**
     * Set to null by closeAutoConnectThread, after which every handler?. call does nothing and the
     * loop stops.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Checks run in order: adapter off, no device selected, then connect if not connected. Both
     * early returns skip the repost, so in those cases the loop ends and does not run again.
     */
    private val autoConnectRunnable: Runnable = object : Runnable {
        override fun run() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (!adapter.isEnabled) {
                state.postValue(context.getString(R.string.not_open_bluetooth))
                return
            }
            if (bluetoothLive.value == null) {
                state.postValue(context.getString(R.string.not_select_device))
                return
            }
            // connect returns at once while Connecting, so a slow attempt is not started twice by
            // later runs.
            if (connectState.value != ConnectState.DeviceConnected) {
                state.postValue(context.getString(R.string.try_connecting))
                connect(bluetoothLive.value!!)
            }
            handler?.postDelayed(this, 5000)
        }
    }

    init {
        // The first run happens 1000 ms after construction. Each later run is scheduled by the
        // runnable itself.
        handler?.postDelayed(autoConnectRunnable, 1000)
    }

    /**
     * Removes any pending run and drops the handler, so a run already in progress cannot repost.
     * Calls after the first return at once.
     */
    private fun closeAutoConnectThread() {
        if (handler == null) return
        if (handler?.hasCallbacks(autoConnectRunnable) == true)
            handler?.removeCallbacks(autoConnectRunnable)
        handler = null
    }


    val bluetooths = MutableLiveData<MutableList<Bluetooth>>(mutableListOf())
    /**
     * Adds bonded devices whose name ends with "spp", ignoring case, and skips addresses already
     * listed. The list is changed in place, so observers of bluetooths are not notified.
     */
    fun init() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetooths.value?.apply {
            bluetoothAdapter.bondedDevices.forEach {
                if (it.name?.endsWith("spp", true) == true) {
                    if (none { bluetooth -> bluetooth.address == it.address })
                        add(Bluetooth(it))
                }
            }
        }
    }


    /**
     * Key under which the selected device is loaded at start and saved on each connection.
     */
    abstract val settingsKey: String

    override fun onCleared() {
        super.onCleared()
        //销毁检测是否连蓝牙接线程
        closeAutoConnectThread()
        //解绑蓝牙广播事件
        if (isClassic) {
            // Unregisters only when the receiver was registered in init.
            context.unregisterReceiver(receiver)
            try {
                // A disconnect that throws IOException is reported as DeviceDisconnectFailure.
                bluetoothLive.value?.disconnect()
            } catch (e: IOException) {
                setConnectState(ConnectState.DeviceDisconnectFailure)
            }
        }
    }

    /**
     * Does nothing while connecting or already discovering. Success is reported through the
     * DISCOVERY_STARTED broadcast; only failure is set here.
     */
    open fun startDiscovery() {
        if (connectState.value == ConnectState.DeviceConnecting ||
            discoveryState.value == DiscoveryState.DiscoveryStarted
        ) {
            return
        }
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.startDiscovery()) {
            discoveryState.value = DiscoveryState.DiscoveryStartFailure
        }

    }

    /**
     * Only events whose address matches the selected device count.
     */
    fun onConnectedDevice(device: BluetoothDevice) {
        val bluetooth = bluetoothLive.value
        if (bluetooth != null && device.address == bluetooth.address) {
            setConnectState(ConnectState.DeviceConnected)
            state.postValue(context.getString(R.string.connected))
            // Called after the state is set to DeviceConnected.
            applySocket()
            //缓存记录上次连接的蓝牙
            val settings = Settings(settingsKey, Json.toJson(bluetooth))
            launch {
                settingRepository.updateSettings(settings)
            }
        }
    }


    abstract fun applySocket()

    /**
     * Both blocks can run for one event. During a switch, the old address differs from the
     * selected device, so only the second block runs.
     */
    fun onDisconnectedDevice(device: BluetoothDevice) {
        val bluetooth = bluetoothLive.value
        if (bluetooth != null && device.address == bluetooth.address) {
            setConnectState(ConnectState.DeviceDisconnected)
            state.postValue(context.getString(R.string.disconnected))
        }
        // Completes a replacement started in connect: bluetoothLive already holds the new device,
        // and false skips the Connecting guard. The old connection is over, so the state leaves
        // Connected at once; else connect would take the replacement branch again.
        if (device.address == oldBluetoothAddress && isReplaceBluetooth) {
            isReplaceBluetooth = false
            connectState.value = ConnectState.DeviceDisconnected
            connect(bluetoothLive.value!!, false)
        }
    }

    fun onDiscoveryStarted() {
        discoveryState.postValue(DiscoveryState.DiscoveryStarted)
    }

    fun onDiscoveryFinished() {
        discoveryState.postValue(DiscoveryState.DiscoveryFinished)
    }

    /**
     * Uses the same "spp" filter as init. DeviceFound is posted only for new entries, because the
     * in-place list change alone does not notify observers.
     */
    open fun onFoundDevice(device: BluetoothDevice) {
        bluetooths.value?.apply {
            if (!device.name.isNullOrEmpty() && device.name.endsWith("spp", true)) {
                if (none { bluetooth -> bluetooth.address == device.address }) {
                    add(Bluetooth(device))
                    Log.e("TAG", "onFoundDevice: ${size}")
                    discoveryState.postValue(DiscoveryState.DeviceFound)
                }
            }
        }

    }

    /**
     * Because it posts, it can be called from the coroutine in connect. The selected device's own
     * connectState field is updated at once.
     */
    private fun setConnectState(state: ConnectState) {
        connectState.postValue(state)
        bluetoothLive.value?.connectState = state
    }

    /**
     * Passing checkState as false skips the Connecting guard; onDisconnectedDevice uses this.
     * Discovery is cancelled first in every case.
     */
    open fun connect(bluetooth: Bluetooth, checkState: Boolean = true) {
        if (checkState && connectState.value == ConnectState.DeviceConnecting) {
            return
        }
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter.cancelDiscovery()
        // Switch: if A is connected and connect(B) is called, A's address is saved, B becomes
        // selected, and A is disconnected. No connect happens here. A's disconnect event then
        // calls connect(B, false). That event only arrives through the receiver, which is
        // registered for classic only.
        if (connectState.value == ConnectState.DeviceConnected) {
            isReplaceBluetooth = true
            val oldBluetooth = bluetoothLive.value
            oldBluetoothAddress = oldBluetooth?.address
            bluetoothLive.value = bluetooth
            oldBluetooth!!.disconnect()
        } else {
            // Connecting is set synchronously so repeated calls return early. Success comes from
            // the ACL_CONNECTED event; only failure is set in the coroutine.
            connectState.value = ConnectState.DeviceConnecting
            bluetoothLive.value = bluetooth
            launch {
                try {
                    bluetooth.connect(getUUID())
                } catch (e: IOException) {
                    setConnectState(ConnectState.DeviceConnectFailure)
                }
            }
        }
    }

    /**
     * indexOf relies on Bluetooth's equals. The result is -1 when no list or no device is
     * selected, or when the selected device is not in the list.
     */
    val bluetoothPosition: Int get() {
        if (bluetooths.value != null && bluetoothLive.value != null) {
            return bluetooths.value!!.indexOf(bluetoothLive.value)
        }
        return -1;
    }

    /**
     * UUID passed to bluetooth.connect for every connection attempt.
     */
    abstract fun getUUID(): UUID

    abstract fun handleData(data: ByteArray)


}
