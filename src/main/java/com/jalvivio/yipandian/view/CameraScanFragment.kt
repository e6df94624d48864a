/*
 * Runs a camera barcode scan and returns the first usable code to the rest of the app. The
 * activity-scoped CameraScanViewModel holds the shared state: a live/frozen camera flag, a
 * workflow state and the detected barcode. The workflow-state observer starts or stops the
 * preview, and the frame processor installed in onResume posts detections back into the view
 * model. The barcode observer turns a detection into a model Barcode, gives it to BarcodeViewModel
 * and pops this fragment off the back stack.
 */
package com.jalvivio.yipandian.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.jalvivio.yipandian.databinding.FragmentCameraScanBinding
import com.jalvivio.yipandian.device.camera.CameraSource
import com.jalvivio.yipandian.device.camera.barcodedetection.BarcodeProcessor
import com.jalvivio.yipandian.models.ScannerType
import com.jalvivio.yipandian.models.UpdateCountMode
import com.jalvivio.yipandian.utils.ExtensionClass.now
import com.jalvivio.yipandian.viewmodels.BarcodeViewModel
import com.jalvivio.yipandian.viewmodels.CameraScanViewModel
import com.google.mlkit.vision.barcode.Barcode
import java.io.IOException

/** Fragment that scans a barcode with the camera and hands it to the BarcodeViewModel. */
class CameraScanFragment : Fragment() {
    /**
     * Both view models are scoped to the activity, so their values outlive this fragment and are
     * shared with other fragments of the same activity.
     */
    private val cameraScanViewModel: CameraScanViewModel by activityViewModels()
    private val barcodeViewModel: BarcodeViewModel by activityViewModels()
    /**
     * Stops the camera preview if it is live
     */
    private fun stopCameraPreview() {
        // The view model's live flag is the only guard, so a second stop request while frozen does
        // nothing.
        if (cameraScanViewModel.isCameraLive) {
            cameraScanViewModel.markCameraFrozen()
            binding.cameraPreview.stop()
        }
    }
    /** Starts the camera preview if it is not live; releases the camera source if starting fails */
    private fun startCameraPreview() {
        // Reading the lateinit property throws if onViewCreated has not assigned it yet.
        val cameraSource = this.cameraSource
        if (!cameraScanViewModel.isCameraLive) {
            try {
                // The flag is set before start is called, so the preview is marked live even while
                // start is still running.
                cameraScanViewModel.markCameraLive()
                binding.cameraPreview.start(cameraSource)
            } catch (e: IOException) {
                // Only an IOException is caught here; any other exception from start propagates to
                // the caller.
                cameraSource.release()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Registering with this fragment as the lifecycle owner ties the callback to the
        // fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Handle the back button event
            parentFragmentManager.popBackStack()
        }
    }
    private lateinit var binding: FragmentCameraScanBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCameraScanBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        cameraSource.release()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the fullscreen flag that onCreate added, once the view is torn down.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Holds the last state the observer acted on, so a repeated state is ignored; NOT_STARTED
     * works as a reset value.
     */
    private var currentWorkflowState: CameraScanViewModel.WorkflowState? = null
    private lateinit var cameraSource: CameraSource

    override fun onPause() {
        super.onPause()
        // After this reset, the DETECTING posted in onResume differs from the stored state and
        // restarts the preview.
        currentWorkflowState = CameraScanViewModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()
        // The order matters: marking frozen lets startCameraPreview pass its guard, the reset
        // stops DETECTING being skipped as a repeat, and setting DETECTING last makes the observer
        // start the preview.
        cameraScanViewModel.markCameraFrozen()
        currentWorkflowState = CameraScanViewModel.WorkflowState.NOT_STARTED
        cameraSource.setFrameProcessor(BarcodeProcessor(binding.cameraPreviewGraphicOverlay, cameraScanViewModel, requireContext()))
        cameraScanViewModel.setWorkflowState(CameraScanViewModel.WorkflowState.DETECTING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source is created here, which runs before onResume uses it.
        cameraSource = CameraSource(binding.cameraPreviewGraphicOverlay)
        val workflowStateObserver = Observer<CameraScanViewModel.WorkflowState> { workflowState ->
            if (workflowState == null || workflowState == currentWorkflowState) {
                return@Observer
            }
            currentWorkflowState = workflowState
            when (workflowState) {
                CameraScanViewModel.WorkflowState.DETECTING, CameraScanViewModel.WorkflowState.CONFIRMING -> {
                    startCameraPreview()
                }
                // SEARCHING, DETECTED and SEARCHED all stop the preview; every other state is
                // ignored.
                CameraScanViewModel.WorkflowState.SEARCHING -> stopCameraPreview()
                CameraScanViewModel.WorkflowState.DETECTED,
                CameraScanViewModel.WorkflowState.SEARCHED -> stopCameraPreview()
                else -> Unit
            }
        }
        cameraScanViewModel.workflowState.observe(viewLifecycleOwner, workflowStateObserver)
        // LiveData replays its current value to a new observer, so clearing it first stops a
        // barcode left from an earlier scan from being handled at once and closing the fragment.
        cameraScanViewModel.detectedBarcode.value = null
        val detectedBarcodeObserver = Observer<Barcode?> { barcode ->
            if (barcode == null || barcode.rawValue.isNullOrEmpty())
                return@Observer
            fun is2DCode(format: Int): Boolean {
                return format == Barcode.FORMAT_QR_CODE ||
                format == Barcode.FORMAT_DATA_MATRIX ||
                format == Barcode.FORMAT_AZTEC ||
                format == Barcode.FORMAT_PDF417
            }

            // A QR code with raw bytes is decoded from those bytes, while a one-dimensional format
            // such as EAN-13 falls through to rawValue.
            val code = if (is2DCode(barcode.format) && barcode.rawBytes != null){
                com.jalvivio.yipandian.models.Barcode.decode(barcode.rawBytes!!)
            }else{
                barcode.rawValue
            }
            Log.e("TAG", "code: $code")
            // If decoding yields null or an empty string, nothing is stored and the scan screen
            // stays open.
            if (code !== null && code.isNotEmpty()){
                // Each scan is recorded as a count of 1 in Add mode, stamped with now, with Camera
                // as its source and the numeric format code as text.
                barcodeViewModel.setBarcode(
                    com.jalvivio.yipandian.models.Barcode(
                        code,
                        1,
                        UpdateCountMode.Add,
                        now,
                        ScannerType.Camera,
                        barcode.format.toString(),
                        false
                    )
                )
                // The fragment closes only after the barcode has been handed to BarcodeViewModel.
                parentFragmentManager.popBackStack()
            }
        }
        cameraScanViewModel.detectedBarcode.observe(viewLifecycleOwner, detectedBarcodeObserver)
    }
}
