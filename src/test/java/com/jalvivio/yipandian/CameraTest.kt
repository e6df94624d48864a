/*
 * Runs the camera scan screen on Robolectric's shadow camera, starting from the collect screen.
 * The test grants the camera permission and opens the screen, then fires surfaceCreated so the
 * camera starts previewing on the fake holder. It then feeds one frame and sees the processor log
 * that no detector is available. Next it plays the detector's part: it sets the view model's state
 * to DETECTED and posts a made-up ML Kit barcode. The collect screen should then show the code and
 * its type and store one collect row, and the camera screen must close with its preview stopped.
 */
package com.jalvivio.yipandian

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalvivio.yipandian.data.CoreDatabase
import com.jalvivio.yipandian.device.camera.CameraSource
import com.jalvivio.yipandian.device.camera.CameraSourcePreview
import com.jalvivio.yipandian.view.CameraScanFragment
import com.jalvivio.yipandian.view.collect.CollectFragment
import com.jalvivio.yipandian.viewmodels.CameraScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Job 11: the camera screen on the shadow camera. ML Kit's detector does not run on the JVM: the test
 * hands CameraScanViewModel the barcode the processor would.
 */
@RunWith(RobolectricTestRunner::class)
class CameraTest : AppTest() {
    /**
     * Reads a private field by name through reflection, with an unchecked cast to T;
     * getDeclaredField finds only fields declared on the owner's own class, not inherited ones.
     */
    private fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    /** An ML Kit barcode as the detector gives it: text values, bytes and the format. */
    private fun mlBarcode(value: String, format: Int): com.google.mlkit.vision.barcode.Barcode {
        // Barcode's constructor takes this interface, so a dynamic proxy implements it: every
        // String getter returns value, every byte-array getter its UTF-8 bytes, every int getter
        // format, and any other getter null.
        val source = Class.forName("com.google.mlkit.vision.barcode.internal.zzj")
        val proxy = java.lang.reflect.Proxy.newProxyInstance(source.classLoader, arrayOf(source)) { _, m, _ ->
            when (m.returnType) {
                String::class.java -> value
                ByteArray::class.java -> value.toByteArray()
                Int::class.javaPrimitiveType -> format
                else -> null
            }
        }
        return com.google.mlkit.vision.barcode.Barcode::class.java.getConstructor(source).newInstance(proxy)
    }

    @Test
    fun cameraPreviewsFramesToTheProcessorAndTheBarcodeReachesCollect() {
        home()
        val collect = openTile<CollectFragment>(0)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        view<View>(R.id.floatingActionButtonCamera).performClick()
        waitFor { collect.parentFragmentManager.fragments.any { it is CameraScanFragment && it.isResumed } }
        val cameraScreen = collect.parentFragmentManager.fragments.filterIsInstance<CameraScanFragment>().single()

        val preview = cameraScreen.requireView().findViewById<CameraSourcePreview>(R.id.cameraPreview)
        // The preview must hold exactly one SurfaceView child; single() fails on none or several.
        val surface = (0 until preview.childCount).map { preview.getChildAt(it) }.filterIsInstance<SurfaceView>().single()
        val holder = shadowOf(surface).fakeSurfaceHolder
        // Calling surfaceCreated on every registered callback acts as the surface appearing; after
        // it the camera must be previewing on this same holder.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        // cameraSource is a private field of the fragment, and camera a private field of that
        // CameraSource.
        val camera = field<Camera>(field<CameraSource>(cameraScreen, "cameraSource"), "camera")
        assertTrue(shadowOf(camera).isPreviewing)
        assertEquals(holder, shadowOf(camera).previewDisplay)

        ShadowLog.clear()
        // The log is cleared first, so only this frame's messages are checked; 640 * 480 * 3 / 2 =
        // 460800 bytes is one 640x480 frame at 12 bits per pixel.
        shadowOf(camera).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
        assertTrue(ShadowLog.getLogsForTag("BarcodeProcessor").any { it.msg == "Barcode detector unavailable." })

        // what BarcodeProcessor.onSuccess does with the detector's first barcode
        val viewModel = ViewModelProvider(activity)[CameraScanViewModel::class.java]
        // The state is set to DETECTED before the barcode is posted, as the processor's success
        // path would do.
        viewModel.setWorkflowState(CameraScanViewModel.WorkflowState.DETECTED)
        viewModel.detectedBarcode.value = mlBarcode("6901234567892", com.google.mlkit.vision.barcode.Barcode.FORMAT_EAN_13)
        waitFor { text(R.id.textViewBarcode) == "6901234567892" }
        // The type text is the digit count (13), the bits string, a newline and the format name.
        assertEquals("13${activity.getString(R.string.bits)}\nEAN-13", text(R.id.textViewBarcodeType))
        var collects: List<String>? = null
        waitFor {
            // Each try reads the collect table on a new thread and joins it before comparing, and
            // waitFor repeats this until the row appears.
            kotlin.concurrent.thread { collects = CoreDatabase.getInstance(activity).collectDao.getAllCollects().map { it.barcode } }.join()
            collects == listOf("6901234567892")
        }
        // Once the barcode is delivered, the camera screen is gone from the fragment manager and
        // the shadow camera has stopped previewing.
        assertFalse(collect.parentFragmentManager.fragments.any { it is CameraScanFragment })
        assertFalse(shadowOf(camera).isPreviewing)
    }
}
