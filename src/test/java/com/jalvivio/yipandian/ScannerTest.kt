/*
 * Exercises the scanner screen and its view model against Robolectric's Bluetooth and MediaPlayer
 * shadows. Before each test the adapter is switched on and the scan sound is registered. device()
 * and broadcast() control which bonded, found and connecting devices the app sees. linkUp()
 * completes a connection the app has started, and send() pushes bytes into that socket so the app
 * reads them as scans. Results are checked three ways: on screen, in the collect table (read on a
 * worker through db()), and by counting the MediaPlayer instances created for the scan sound.
 * Sockets come from the shadow device, so any test that needs a second link resets the shadow
 * first.
 */
package com.jalvivio.yipandian

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.view.ScannerFragment
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.viewmodels.ScannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.UUID

/** Job 10: the Bluetooth SPP scanner (Robolectric's Bluetooth shadows stand for the device). */
@RunWith(RobolectricTestRunner::class)
class ScannerTest : AppTest() {
    /**
     * This is a getter, so each use asks BluetoothAdapter for the default adapter again instead of
     * keeping one from construction.
     */
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()
    /**
     * The service UUID that linkUp() asks the device for. It must be the one the app connects
     * with, or the test's socket is not the app's and isConnected never turns true.
     */
    private val spp = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    /**
     * Holds every MediaPlayer shadow created during a test. It is read and written only under
     * synchronized(players), both where the create listener adds and where scanSounds() counts.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var scanSound: DataSource

    /**
     * Runs before each test. It turns the shadowed adapter on, gives the shadow player media info
     * for the scan sound's resource so a player for that source can be used, and records every
     * player the app creates from then on.
     */
    @Before
    fun bluetoothOnAndSounds() {
        shadowOf(adapter).setEnabled(true)
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The android.resource URI of R.raw.scan. scanSounds() counts only the players whose data
        // source equals this one.
        scanSound = DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.scan}")
        ShadowMediaPlayer.addMediaInfo(scanSound, ShadowMediaPlayer.MediaInfo(100, 0))
        ShadowMediaPlayer.setCreateListener { _, shadow -> synchronized(players) { players.add(shadow) } }
    }

    /**
     * Counts the players set to the scan sound, so each barcode the app accepts adds one. For
     * example, the two reads in the first test give 2.
     */
    private fun scanSounds() = synchronized(players) { players.count { it.dataSource == scanSound } }

    /**
     * Returns the adapter's remote device for this address with its shadow name set. A null name
     * gives an unnamed device, which the listing test needs.
     */
    private fun device(address: String, name: String?): BluetoothDevice =
        adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }

    /**
     * Sends the broadcast the way the system does, carrying the device as EXTRA_DEVICE, which is
     * where the app's receivers look for it.
     */
    private fun broadcast(action: String, device: BluetoothDevice) =
        activity.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device))

    /** Waits for the app to open the SPP socket, then reports the link up as the system does. */
    private fun linkUp(device: BluetoothDevice): BluetoothSocket {
        // Asks for the same device and UUID the app used. The wait below passes only once the app
        // has connected this socket.
        val socket = device.createRfcommSocketToServiceRecord(spp)
        waitFor { socket.isConnected }
        // The ACL broadcast is sent only after the socket is open. Callers then check the
        // connected state, which needs both.
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device)
        return socket
    }

    /**
     * Writes the text's bytes into the shadow socket's input and flushes them, so the app's read
     * loop receives them. A trailing newline is what ends a barcode frame.
     */
    private fun BluetoothSocket.send(text: String) = shadowOf(this).inputStreamFeeder.apply { write(text.toByteArray()); flush() }

    /** The device rows of the search dialog. */
    private fun dialogRows(): List<View> {
        // The list is measured and laid out by hand, with a tall bound, so it creates a child view
        // for every device row before the rows are read.
        val list = dialogView<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // Children are returned in layout order. The bound is large enough to hold each list these
        // tests build.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The device names, in the order the rows show them.
     */
    private fun names() = dialogRows().map { it.findViewById<TextView>(R.id.textViewName).text.toString() }

    /** Room refuses the main thread: the test reads the database as the app does, on a worker. */
    private fun <T> db(query: CoreDatabase.() -> T): T = bg { CoreDatabase.getInstance(activity).query() }

    /**
     * The barcodes of all collect rows, read on a worker through db().
     */
    private fun collects() = db { collectDao.getAllCollects().map { it.barcode } }

    /**
     * Connects a bonded scanner from the search dialog and sees a barcode on the scanner screen.
     * Later barcodes on the collect screen are stored and sounded. The activity is then restarted,
     * and the test expects a reconnect to the saved device.
     */
    @Test
    fun pairedScannerConnectsSendsBarcodesToCollectAndReconnectsAfterRestart() {
        val scanner = device("00:11:22:33:44:55", "CT3608spp")
        // Only the scanner of these two bonded devices is expected in the dialog; the other name
        // is left out.
        shadowOf(adapter).setBondedDevices(setOf(scanner, device("00:11:22:33:44:66", "Headset")))
        home()
        openTile<CollectFragment>(0)
        view<View>(R.id.imageViewBleScanner).performClick()
        waitForScreen<ScannerFragment>(activity)
        settle()
        view<Button>(R.id.buttonSearch).performClick()
        waitFor { shownDialog() != null }
        // a turned screen closes the dialog, which the system cannot rebuild with its view model
        turnScreen()
        // Search is tapped again after the turn, because the first dialog is gone.
        view<Button>(R.id.buttonSearch).performClick()
        waitFor { shownDialog() != null }
        assertEquals(listOf("CT3608spp"), names())
        // Tapping connect starts the app's connection. linkUp() then waits for the app to open the
        // socket.
        dialogRows()[0].findViewById<Button>(R.id.buttonConnect).performClick()
        val socket = linkUp(scanner)
        waitFor { text(R.id.textViewConnectState) == activity.getString(R.string.connected) }
        waitFor { dialogRows()[0].findViewById<View>(R.id.textView).visibility == View.VISIBLE } // the row says connected
        assertEquals("CT3608spp", text(R.id.textViewName))
        assertEquals("00:11:22:33:44:55", text(R.id.textViewMac))
        // The first barcode is read while the scanner screen is open, and it shows there.
        socket.send("TEST1\n")
        waitFor { text(R.id.textViewBarcode) == "TEST1" }
        dialogView<Button>(R.id.buttonOK).performClick()

        nav.navigateUp()
        waitForScreen<CollectFragment>(activity)
        settle()
        // Back on the collect screen, a scanned barcode is stored as a collect row and shown. The
        // sound count reaches 2 for both reads.
        socket.send("6901234567892\n")
        waitFor { collects() == listOf("6901234567892") }
        waitFor { text(R.id.textViewBarcode) == "6901234567892" }
        waitFor { scanSounds() == 2 }
        // The saved Scanner setting must hold the connected device's address.
        val saved = db { settingsDao.getSettings("Scanner")!! }
        assertTrue(saved, saved.contains("00:11:22:33:44:55"))

        // restart: the app opens a new socket (the shadow keeps one, closed with the old activity)
        closeActivity(controller)
        ShadowBluetoothDevice.reset()
        launch()
        waitForScreen<com.jalvivio.yipandian.view.HomeFragment>(activity)
        openTile<CollectFragment>(0)
        val scannerViewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        waitFor { scannerViewModel.bluetoothLive.value != null } // the remembered device is loaded
        // Runs main-looper tasks posted up to one second ahead before the test waits for the new
        // socket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val again = linkUp(scanner)
        again.send("6901234567893\n")
        waitFor { text(R.id.textViewBarcode) == "6901234567893" }
        // The check uses contains rather than equals, because the first run's row is still in the
        // table.
        waitFor { collects().contains("6901234567893") }
    }

    /**
     * Bonded devices the app takes for scanners are listed; the rest, including an unnamed one,
     * are not. Connecting a second scanner while the first is linked ends the first link before
     * the second comes up. A discovery run adds a new scanner without repeating one already
     * listed.
     */
    @Test
    fun onlyNamedSppDevicesAreListedOnceAndASwitchConnectsTheOther() {
        val (first, second) = device("00:00:00:00:00:01", "CT3608spp") to device("00:00:00:00:00:02", "Gun-SPP")
        shadowOf(adapter).setBondedDevices(setOf(first, second,
            device("00:00:00:00:00:03", "Headset"), device("00:00:00:00:00:04", null)
        ))
        home()
        // Index 7 of the home grid opens the scanner screen directly.
        openTile<ScannerFragment>(7)
        view<Button>(R.id.buttonSearch).performClick()
        waitFor { shownDialog() != null }
        // Compared as a set, since bonded devices come from a set and their order is not fixed.
        assertEquals(setOf("CT3608spp", "Gun-SPP"), names().toSet())

        // switching scanners while one is connected: the first one's link ends, then the other one connects
        fun connect(name: String) = dialogRows()[names().indexOf(name)].findViewById<Button>(R.id.buttonConnect).performClick()
        connect("CT3608spp")
        linkUp(first)
        waitFor { text(R.id.textViewConnectState) == activity.getString(R.string.connected) }
        connect("Gun-SPP")
        ShadowBluetoothDevice.reset() // the shadow's one socket, closed with the first link, is new for the next
        // The first device's disconnect is reported before the second link is brought up.
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, first)
        linkUp(second)
        waitFor { text(R.id.textViewConnectState) == activity.getString(R.string.connected) && text(R.id.textViewName) == "Gun-SPP" }

        // Refresh starts discovery. The test sends the started and finished broadcasts itself, and
        // the button text follows them.
        dialogView<Button>(R.id.buttonRefresh).performClick()
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED))
        waitFor { dialogView<Button>(R.id.buttonRefresh).text == activity.getString(R.string.searching) }
        // Three devices are found: one new scanner, one device that must not be listed, and an
        // address already listed that must not appear twice.
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:00:00:00:00:05", "NewSpp"))
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:00:00:00:00:06", "Phone"))
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:00:00:00:00:01", "CT3608spp"))
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        waitFor { dialogView<Button>(R.id.buttonRefresh).text == activity.getString(R.string.refresh) }
        // Sorted, because the position of found rows is not fixed.
        assertEquals(listOf("CT3608spp", "Gun-SPP", "NewSpp"), names().sorted())
    }

    /**
     * Feeds raw chunks straight to the view model. A barcode split across two reads joins into
     * one, CR LF ends a frame like LF does, and GBK text still comes out as written. A lone
     * newline adds no frame, and a space with no newline after it stays unfinished.
     */
    @Test
    fun framesEndAtNewlineAcrossReadsAndFallBackToGbk() {
        launch()
        val viewModel = ViewModelProvider(activity)[ScannerViewModel::class.java]
        val got = mutableListOf<String>()
        // Collects each non-null barcode the view model posts, in order.
        viewModel.barcode.observeForever { if (it != null) got.add(it.code) }
        // Each chunk is followed by a settle, so a posted value reaches the observer before the
        // next chunk arrives.
        fun read(bytes: ByteArray) { viewModel.handleData(bytes); settle(50) }
        read("69012".toByteArray()); read("34567892\r\n".toByteArray())
        read("ABC\n".toByteArray())
        // Chinese text encoded in GBK rather than UTF-8, which the view model must still decode to
        // the same characters.
        read("条码\n".toByteArray(charset("GBK")))
        read("\n".toByteArray())
        read(" ".toByteArray())
        assertEquals(listOf("6901234567892", "ABC", "条码"), got)
        // Three frames give three scan sounds; the empty and unfinished inputs play none.
        assertEquals(3, scanSounds())
    }
}
