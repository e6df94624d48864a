package com.jalvivio.yipandian.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.barcode.Barcode

/**
 * State of the camera scan screen: whether the preview runs, the workflow state and the barcode
 * the detector found.
 */
class CameraScanViewModel : ViewModel() {

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        SEARCHING,
        SEARCHED
    }

    private val _workflowState = MutableLiveData<WorkflowState>()
    val workflowState: LiveData<WorkflowState> get() = _workflowState

    val detectedBarcode = MutableLiveData<Barcode?>()

    var isCameraLive = false
        private set

    fun markCameraLive() {
        isCameraLive = true
    }

    fun markCameraFrozen() {
        isCameraLive = false
    }

    /**
     * Set on the main thread, so observers see every state in order.
     */
    fun setWorkflowState(workflowState: WorkflowState) {
        _workflowState.value = workflowState
    }
}
