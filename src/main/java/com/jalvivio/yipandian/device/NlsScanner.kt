package com.jalvivio.yipandian.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * The receiver is registered in init, so creating an instance starts sending scans to
 * barcodeAction, until close unregisters it.
 */
class NlsScanner(private val context: Context, barcodeAction: (String) -> Unit) {
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts without an action are ignored.
            val action = intent?.action ?: return
            when(action) {
                "ACTION_BAR_SCAN" -> {
                    val data = intent.getStringExtra("EXTRA_SCAN_DATA")
                    val state = intent.getStringExtra("EXTRA_SCAN_STATE")
                    // Scans are accepted when the state is "ok" or not reported at all
                    if ((state == "ok" && !data.isNullOrEmpty()) || (state == null && !data.isNullOrEmpty())) {
                        // Both branches of the check require non-empty data, so data is non-null
                        // here.
                        barcodeAction(data!!)
                    }
                }
            }
        }
    }
    private val filter = IntentFilter()
    init {
        filter.addAction("ACTION_BAR_SCAN")
        context.registerReceiver(receiver, filter)
    }

    fun close() = context.unregisterReceiver(receiver)
}
