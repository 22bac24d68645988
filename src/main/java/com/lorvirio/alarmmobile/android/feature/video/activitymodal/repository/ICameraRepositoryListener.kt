/*
 * Defines the callbacks that CameraRepository uses to report camera list results, camera lookups,
 * recording intervals, lost connectivity and request failures back to its owner.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

internal interface ICameraRepositoryListener {

    fun <T : BaseRequest<*>?> onNoConnection(request: T)

    fun cameraRequestError()

    fun onCameraListLoaded(cameraList: List<ContinuousCamera>)

    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>)

    fun onSelectedCameraFound(selectedCamera: ContinuousCamera)
}
