package com.jalvivio.yipandian.device.camera.barcodedetection

import android.content.Context
import android.util.Log
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.jalvivio.yipandian.device.camera.GraphicOverlay
import com.jalvivio.yipandian.viewmodels.CameraScanViewModel

/**
 * Runs ML Kit barcode scanning on the camera's NV21 frames, one frame at a time, and reports to
 * the view model: DETECTING while nothing is found, DETECTED with the first barcode found.
 */
class BarcodeProcessor(
    private val graphicOverlay: GraphicOverlay,
    private val cameraScanViewModel: CameraScanViewModel,
    context: Context
) {
    // Created with the first frame, so the camera screen opens without the detector.
    private var scanner: BarcodeScanner? = null
    private var isProcessing = false

    fun process(data: ByteArray, width: Int, height: Int, rotationDegrees: Int) {
        // Frames that arrive while one is being scanned are dropped.
        if (isProcessing) return
        isProcessing = true
        try {
            val image = InputImage.fromByteArray(data, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21)
            val scanner = scanner ?: BarcodeScanning.getClient().also { scanner = it }
            scanner.process(image)
                .addOnSuccessListener { onSuccess(it) }
                .addOnFailureListener { Log.e(TAG, "Barcode detection failed.", it) }
                .addOnCompleteListener { isProcessing = false }
        } catch (e: Exception) {
            // Where ML Kit cannot run (not initialised, no native detector) the frame is dropped.
            isProcessing = false
            Log.e(TAG, "Barcode detector unavailable.", e)
        }
    }

    private fun onSuccess(barcodes: List<Barcode>) {
        // Results of a frame taken before the preview stopped are ignored.
        if (!cameraScanViewModel.isCameraLive) return
        val barcode = barcodes.firstOrNull()
        if (barcode == null) {
            cameraScanViewModel.setWorkflowState(CameraScanViewModel.WorkflowState.DETECTING)
        } else {
            cameraScanViewModel.setWorkflowState(CameraScanViewModel.WorkflowState.DETECTED)
            cameraScanViewModel.detectedBarcode.value = barcode
        }
        graphicOverlay.invalidate()
    }

    fun stop() {
        scanner?.close()
        scanner = null
    }

    companion object {
        private const val TAG = "BarcodeProcessor"
    }
}
