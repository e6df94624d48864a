/*
 * Holds the last scanned Barcode as LiveData, which is read-only through barcodeLive and writable
 * through mutableBarcodeLive; both are backed by the same field.
 */
package com.jalvivio.yipandian.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvivio.yipandian.models.Barcode

class ScanViewModel(application: Application) : AndroidViewModel(application) {
    private val _barcodeLive = MutableLiveData<Barcode>()

    fun handleBarcode(barcode: String, action: () -> Unit) {
    }

    val barcodeLive: LiveData<Barcode> get() = _barcodeLive
    val mutableBarcodeLive get() = _barcodeLive
}
