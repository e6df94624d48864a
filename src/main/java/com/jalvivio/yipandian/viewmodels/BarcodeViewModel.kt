/*
 * Turns each scan from the NlsScanner into a Barcode and publishes it through barcodeLive. The
 * scanner is created with the view model and closed in onCleared. setBarcode lets callers replace
 * or clear the current value.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.device.NlsScanner
import com.jalvivio.yipandian.models.Barcode
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now

class BarcodeViewModel(context: Application) : AndroidViewModel(context) {
    private var nlsScanner: NlsScanner? = null
    private val _barcodeLive = MutableLiveData<Barcode>()
    val barcodeLive: LiveData<Barcode>
        get() = _barcodeLive

    init {
        // The callback builds a Barcode with count 1 in Add mode, stamped with context.now. It
        // assigns value rather than posting, which LiveData allows only on the main thread.
        nlsScanner = NlsScanner(context) { barcodeValue ->
            val barcode = Barcode(
                barcodeValue,
                1,
                UpdateCountMode.Add,
                context.now,
                ScannerType.NLS,
                "",
                false
            )

            _barcodeLive.value = barcode
        }
    }

    override fun onCleared() {
        super.onCleared()
        nlsScanner?.close()
    }

    /**
     * A null result clears the observed barcode. Like the scanner callback, it assigns value, so
     * it must be called on the main thread.
     */
    fun setBarcode(result: Barcode?) {
        _barcodeLive.value = result
    }


}
