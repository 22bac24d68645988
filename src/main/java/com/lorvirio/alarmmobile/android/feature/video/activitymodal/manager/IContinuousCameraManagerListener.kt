/*
 * Receives callbacks from ContinuousCameraManager as it loads the camera list, resolves the chosen
 * camera and loads that camera's recording intervals, along with progress and failure signals.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

public interface IContinuousCameraManagerListener {

    // <editor-fold desc="Video Loading">
    public fun showProgressOnView()
    /**
     * Called just before each failure callback, onCameraRequestError and
     * onCameraManagerNoConnection, so the view stops its progress indicator first.
     */
    public fun hideProgressOnView()
    // </editor-fold>

    // <editor-fold desc="Camera">
    public fun onCameraListLoaded(spinnerCameras: List<SpinnerCamera>)
    public fun updateSpinnerSelection(camera: SpinnerCamera)
    public fun onCameraRequestError()
    /**
     * Sent after onCameraListLoaded when the list holds exactly one camera.
     */
    public fun onDisableCameraSpinner()
    public fun onSelectedCameraFound(camera: ContinuousCamera)
    public fun onRecordingIntervalsLoaded(recordingEvents: List<ContinuousRecordingEvent>)

    public fun <T : BaseRequest<*>?> onCameraManagerNoConnection(request: T)
    // </editor-fold>
}
