/*
 * Starts a CameraSource on the inner SurfaceView only once two things are true: start has been
 * called and the surface exists. start and surfaceCreated each set their own flag and then call
 * startIfReady, so whichever comes second starts the camera. stop drops the request and stops the
 * source.
 */
package com.jalvivio.yipandian.device.camera

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/**
 * Holds the SurfaceView the camera previews to. The camera starts once both start was called and
 * the surface exists, whichever comes last.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        startRequested = false
        cameraSource?.stop()
        cameraSource = null
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            // The flag is cleared only after CameraSource.start returns. If start throws, the
            // request stays, and the next surfaceCreated tries again.
            startRequested = false
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceAvailable = true
            try {
                startIfReady()
            } catch (e: IOException) {
                // A start that fails from the surface callback is only logged; no caller sees the
                // error.
                Log.e("CameraSourcePreview", "Could not start camera source.", e)
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Only the flag is cleared; the camera keeps running until stop is called.
            surfaceAvailable = false
        }
    }
}
