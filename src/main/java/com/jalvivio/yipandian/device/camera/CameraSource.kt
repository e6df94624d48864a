package com.jalvivio.yipandian.device.camera

import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import com.jalvivio.yipandian.device.camera.barcodedetection.BarcodeProcessor
import java.io.IOException

/**
 * Opens the back camera, previews it to a SurfaceHolder and hands each NV21 preview frame to the
 * frame processor.
 */
@Suppress("DEPRECATION")
class CameraSource(graphicOverlay: GraphicOverlay) {
    private var camera: Camera? = null
    private var frameProcessor: BarcodeProcessor? = null

    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) return
        // Camera.open() opens the first back-facing camera, or gives null when there is none.
        val camera = Camera.open() ?: throw IOException("Could not find a back camera.")
        try {
            camera.parameters = camera.parameters.apply { previewFormat = ImageFormat.NV21 }
            val size = camera.parameters.previewSize
            // The app runs in portrait and the back camera's sensor lies in landscape.
            camera.setDisplayOrientation(ROTATION_DEGREES)
            camera.setPreviewDisplay(surfaceHolder)
            camera.setPreviewCallback { data, _ ->
                frameProcessor?.process(data, size.width, size.height, ROTATION_DEGREES)
            }
            camera.startPreview()
        } catch (e: RuntimeException) {
            camera.release()
            throw IOException(e)
        }
        this.camera = camera
    }

    @Synchronized
    fun stop() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    /**
     * Replaces the frame processor; the one it replaces is stopped.
     */
    fun setFrameProcessor(processor: BarcodeProcessor) {
        frameProcessor?.stop()
        frameProcessor = processor
    }

    fun release() {
        stop()
        frameProcessor?.stop()
        frameProcessor = null
    }

    companion object {
        private const val ROTATION_DEGREES = 90
    }
}
