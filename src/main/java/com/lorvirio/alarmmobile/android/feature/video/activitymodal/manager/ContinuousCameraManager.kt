package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.ContinuousCameraManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.DEFAULT_CAMERA_IDENTIFIER
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.CameraRepository
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.ICameraRepositoryListener
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import java.util.HashMap

/**
 * Loads the camera list through CameraRepository, labels cameras for the spinner, and keeps the
 * selected camera across state restore. All results are reported to managerListener.
 */
public class ContinuousCameraManager(
    private val managerListener: IContinuousCameraManagerListener,
    alarmApplication: AlarmApplication,
    private val dependencyProvider: ContinuousCameraManagerDependencyProvider = ContinuousCameraManagerDependencyProvider(),
    extraProperties: ActivityHistoryExtraProperties,
) : ICameraRepositoryListener {

    /**
     * Maps deviceId to how many cameras in the latest list share it. It is rebuilt for each list.
     */
    private val cameraOccurrenceMap: HashMap<Int, Int> = HashMap()
    /**
     * While this is still the default identifier, a loaded list never calls
     * updateSpinnerSelection.
     */
    private var selectedCameraIdentifier: Identifier<String> = DEFAULT_CAMERA_IDENTIFIER
    internal val cameraRepository: CameraRepository by lazy {
        // Created on first use, with this manager as the repository's listener
        dependencyProvider.provideCameraManagerRepository(this, alarmApplication, extraProperties)
    }

    public fun registerAsDelegate() {
        cameraRepository.registerAsDelegate()
    }

    public fun unregisterFromDelegates() {
        cameraRepository.unregisterFromDelegates()
    }

    public fun loadCameraList() {
        managerListener.showProgressOnView()
        cameraRepository.loadCameraList()
    }

    // <editor-fold desc="ICameraRepositoryListener">
    override fun onCameraListLoaded(newCameraList: List<ContinuousCamera>) {
        // An empty list goes to cameraRequestError, which also hides the progress. The non-empty
        // path leaves hiding progress to the listener.
        if (newCameraList.isNotEmpty()) {
            updateOccurrenceMap(newCameraList)
            val updatedSpinnerCameraList = getCameraNameAndTypeList(newCameraList)
            managerListener.onCameraListLoaded(updatedSpinnerCameraList)

            if (newCameraList.size == 1) {
                // only camera on system, we need disable the spinner
                managerListener.onDisableCameraSpinner()
            }

            // If a camera other than the default was selected before (for example before a rotation),
            // check whether it is still in the list and call updateSpinnerSelection so the spinner
            // reflects the actual current selection.
            updatedSpinnerCameraList.firstOrNull {
                // A camera matches when its spinner id contains the selected id as a substring.
                // The first match in list order wins.
                it.identifier.id.contains(selectedCameraIdentifier.id) && selectedCameraIdentifier != DEFAULT_CAMERA_IDENTIFIER
            }?.also {
                managerListener.updateSpinnerSelection(it)
            }
        } else {
            // No cameras were loaded, handle like an error
            cameraRequestError()
        }
    }

    /**
     * Create map with key being cameraID and value is the sum of occurrence of that cameraId.
     */
    public fun updateOccurrenceMap(newCameraList: List<ContinuousCamera>) {
        // Cleared first so the counts reflect only the new list, never earlier loads.
        cameraOccurrenceMap.clear()
        for (camera in newCameraList) {
            // For example, deviceIds [5, 5, 7] give {5=2, 7=1}.
            cameraOccurrenceMap[camera.deviceId] = cameraOccurrenceMap[camera.deviceId]?.plus(1) ?: 1
        }
    }

    /**
     * Checks the camera occurrence map for the camera and if the camera appears more than once, adds
     * (camera type) to the end of the camera name.
     */
    @VisibleForTesting
    public fun getCameraNameAndTypeList(newCamerasList: List<ContinuousCamera>): List<SpinnerCamera> {
        // Needs updateOccurrenceMap to run first. A deviceId missing from the map counts as 1, so
        // that camera keeps its plain name. Two cameras named "Door" on deviceId 5 become "Door
        // (<type name>)" each.
        return newCamerasList.map {
            SpinnerCamera(
                it.createCameraIdentifier(),
                if ((cameraOccurrenceMap[it.deviceId] ?: 1) > 1) {
                    "${it.name} (${it.recordingDeviceType.name})"
                } else {
                    it.name
                }
            )
        }
    }

    override fun cameraRequestError() {
        managerListener.hideProgressOnView()
        managerListener.onCameraRequestError()
    }

    public fun restoreSelectedCameraIdentifier(restoredIdentifier: String) {
        // The same string is used for both fields of the Identifier. This must be set before the
        // list loads for onCameraListLoaded to reselect it.
        selectedCameraIdentifier = Identifier(restoredIdentifier, restoredIdentifier)
    }
    // </editor-fold>

    // <editor-fold desc="Camera">
    public fun onUserCameraSelected(selectedIdentifier: Identifier<String>) {
        selectedCameraIdentifier = selectedIdentifier
        // findCamera reads selectedCameraIdentifier, so it has to be assigned first.
        findCamera()
    }

    public fun findCamera() {
        managerListener.showProgressOnView()
        cameraRepository.findCamera(selectedCameraIdentifier)
    }

    override fun onSelectedCameraFound(camera: ContinuousCamera) {
        // Intervals are requested before the listener is told about the camera. They arrive later
        // through onRecordingIntervalsLoaded.
        cameraRepository.loadRecordingIntervals(camera)
        managerListener.onSelectedCameraFound(camera)
    }

    override fun onRecordingIntervalsLoaded(recordingEvents: List<ContinuousRecordingEvent>) {
        managerListener.onRecordingIntervalsLoaded(recordingEvents)
    }

    /**
     * Hides progress before reporting, so the view is not left spinning on a lost connection.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        managerListener.hideProgressOnView()
        managerListener.onCameraManagerNoConnection(request)
    }
    // </editor-fold>

    // <editor-fold desc="Lifecycle">
    public fun onSaveInstanceState(outState: Bundle) {
        // Writes the selected camera, then lets the repository save its own state.
        if (selectedCameraIdentifier != DEFAULT_CAMERA_IDENTIFIER) {
            outState.putString(SELECTED_CAMERA_IDENTIFIER, selectedCameraIdentifier.id)
        }
        cameraRepository.onSaveInstanceState(outState)
    }

    public fun onViewStateRestored(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(SELECTED_CAMERA_IDENTIFIER)) {
            // Restore current camera selection. If it's in the newly loaded camera list,
            // the spinner selection is updated when the list is loaded
            val restoredCameraId = savedInstanceState.getString(SELECTED_CAMERA_IDENTIFIER, "")
            restoreSelectedCameraIdentifier(restoredCameraId)
        }

        // Let the repository restore its own saved state
        cameraRepository.onViewStateRestored(savedInstanceState)
    }
    // </editor-fold>

    public companion object {
        /**
         * Bundle key checked in onViewStateRestored for the selected camera.
         */
        private const val SELECTED_CAMERA_IDENTIFIER = "SELECTED_CAMERA_IDENTIFIER"
    }
}
