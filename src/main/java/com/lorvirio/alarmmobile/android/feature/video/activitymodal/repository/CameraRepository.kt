/*
 * Loads and caches continuous-recording cameras and their recording intervals for one customer,
 * and reports results through an ICameraRepositoryListener. Camera lists come either from the
 * application's cached GetContinuousCamerasResponse or from a network request. Either way they are
 * filtered by the customer's SVR and SD info permissions. Network answers arrive through onUpdate
 * and are sent to onCameraListLoaded or onRecordingIntervalsLoaded. Intervals are kept per camera
 * identifier, so a repeat request for the same camera is answered from the map. The map can be
 * saved to and restored from a Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalCameraClient
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalCameraClientImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.ContinuousCameraRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.createCameraIdentifier
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.deviceId
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.filterByPermissions
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.hasStreamingPermissions
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isValidDevice
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.recordingDeviceType
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousCamerasResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousRecordingEventsResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class CameraRepository(
    private val alarmApplication: AlarmApplication,
    private val cameraRepositoryListener: ICameraRepositoryListener,
    private val dependencyProvider: ContinuousCameraRepositoryDependencyProvider = ContinuousCameraRepositoryDependencyProvider(),
    private val extraProperties: ActivityHistoryExtraProperties,
) : BaseVideoRepositoryImpl<VideoModalCameraClient>() {

    /**
     * Created lazily on first use; each permission check queries it with
     * extraProperties.customerId.
     */
    private val permissionsManager by lazy { dependencyProvider.provideRecordedVideoPermissionsManager() }

    /**
     * Holds only cameras that passed the permission filter. Lookups by identifier search this
     * list.
     */
    private val cameraList = mutableListOf<ContinuousCamera>()
    /**
     * Recording intervals keyed by camera identifier; the only thing this repository writes to
     * saved instance state.
     */
    private var cameraRecordingIntervalsMap = hashMapOf<Identifier<String>, List<ContinuousRecordingEvent>>()

    @Suppress("UNCHECKED_CAST")
    fun onViewStateRestored(savedInstanceState: Bundle) {
        // Without the key the current map is kept; with the key a missing or null value resets it
        // to an empty map.
        if (savedInstanceState.containsKey(KEY_RECORDING_INTERVAL_MAP)) {
            cameraRecordingIntervalsMap = BundleCompat.getSerializable(
                savedInstanceState,
                KEY_RECORDING_INTERVAL_MAP,
                HashMap::class.java,
            ) as HashMap<Identifier<String>, List<ContinuousRecordingEvent>>? ?: hashMapOf()
        }
    }

    override fun createClient(): VideoModalCameraClientImpl =
        dependencyProvider.provideCameraManagerClient(alarmApplication, this)

    /**
     * Tells the two response types apart by type; any other response is ignored. Recording events
     * get their device id and type from the extras bundle, not from the response.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        if (response is GetContinuousCamerasResponse) {
            onCameraListLoaded(response.toContinuousCamerasList())
        } else if (response is GetContinuousRecordingEventsResponse) {
            onRecordingIntervalsLoaded(
                deviceId(extras),
                recordingDeviceType(extras),
                response.toContinuousRecordingEventList(),
            )
        }
    }

    /**
     * Runs the base handling first, then tells the listener so the screen can react.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        cameraRepositoryListener.onNoConnection(request)
    }

    /**
     * Reports a match through onSelectedCameraFound. If no camera matches, even after a lazy fill
     * from the cache, it reports cameraRequestError.
     */
    fun findCamera(selectedCameraIdentifier: Identifier<String>) {
        if (cameraList.isEmpty()) {
            getCameraListFromCachedResponse()
        }

        val selectedCamera = cameraList.find { it.identifier == selectedCameraIdentifier }

        if (selectedCamera != null) {
            cameraRepositoryListener.onSelectedCameraFound(selectedCamera)
        } else {
            cameraRepositoryListener.cameraRequestError()
        }
    }

    /**
     * Same lookup as findCamera, but it returns null instead of calling the listener.
     */
    fun getCamera(selectedCameraIdentifier: Identifier<String>): ContinuousCamera? {
        if (cameraList.isEmpty()) {
            getCameraListFromCachedResponse()
        }

        return cameraList.find { it.identifier == selectedCameraIdentifier }
    }

    /**
     * If there is no cached response, the current list is left as it is, including any cameras
     * loaded earlier.
     */
    private fun getCameraListFromCachedResponse() {
        val cachedResponse = alarmApplication.getCachedResponse(GetContinuousCamerasResponse::class.java)
        val cameras: List<ContinuousCamera>? = cachedResponse?.toContinuousCamerasList()

        if (cameras != null) {
            cameraList.clear()
            cameraList.addAll(
                cameras.filterByPermissions(
                    permissionsManager.hasSvrInfoPermissions(extraProperties.customerId),
                    permissionsManager.hasSdInfoPermissions(extraProperties.customerId),
                ),
            )
        }
    }

    /**
     * A cache that holds cameras but none the customer may see leaves the list empty, so this also
     * falls through to a network request.
     */
    fun loadCameraList() {
        getCameraListFromCachedResponse()

        if (cameraList.isEmpty()) {
            // If we don't have cached cameras still respect the shouldSkipCache flag
            client.doGetCamerasRequest(extraProperties.customerId, extraProperties.shouldSkipCache)
        } else {
            cameraRepositoryListener.onCameraListLoaded(cameraList)
        }
    }

    /**
     * Replaces the stored list with the filtered result, so the listener never receives cameras
     * that fail the permission checks.
     */
    fun onCameraListLoaded(cameraList: List<ContinuousCamera>) {
        this.cameraList.clear()
        this.cameraList.addAll(
            cameraList.filterByPermissions(
                permissionsManager.hasSvrInfoPermissions(extraProperties.customerId),
                permissionsManager.hasSdInfoPermissions(extraProperties.customerId),
            ),
        )

        cameraRepositoryListener.onCameraListLoaded(this.cameraList)
    }

    /**
     * Without streaming permission nothing happens, and the listener gets no callback at all.
     */
    fun loadRecordingIntervals(camera: ContinuousCamera) {
        val hasStreamPermission = camera.hasStreamingPermissions(
            permissionsManager.hasSvrStreamPermissions(extraProperties.customerId),
            permissionsManager.hasSdStreamPermissions(extraProperties.customerId),
        )

        if (hasStreamPermission) {
            // A cache hit needs camera.createCameraIdentifier() to equal the key built in
            // onRecordingIntervalsLoaded from the device id and recording device type.
            val cachedIntervals = cameraRecordingIntervalsMap[camera.createCameraIdentifier()]

            if (cachedIntervals != null) {
                cameraRepositoryListener.onRecordingIntervalsLoaded(cachedIntervals)
            } else {
                client.doGetContinuousRecordingEvents(
                    extraProperties.customerId,
                    camera.deviceId,
                    camera.recordingDeviceType,
                )
            }
        }
    }

    /**
     * Called from onUpdate with the device id and type taken from the request extras.
     */
    fun onRecordingIntervalsLoaded(
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum,
        recordingIntervals: List<ContinuousRecordingEvent>,
    ) {
        // An invalid id or type is not stored and is reported as cameraRequestError rather than
        // passed on.
        if (isValidDevice(deviceId, recordingDeviceType)) {
            cameraRecordingIntervalsMap[createCameraIdentifier(deviceId, recordingDeviceType)] = recordingIntervals
            cameraRepositoryListener.onRecordingIntervalsLoaded(recordingIntervals)
        } else {
            cameraRepositoryListener.cameraRequestError()
        }
    }

    /**
     * Pairs with onViewStateRestored, which reads the map back under the same key.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_RECORDING_INTERVAL_MAP, cameraRecordingIntervalsMap)
    }

    companion object {
        private const val KEY_RECORDING_INTERVAL_MAP = "RECORDING_INTERVALS_MAP"
    }
}
