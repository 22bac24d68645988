/*
 * Caches stream-connection and playback properties per camera and tells a listener when they are
 * ready. Callers use loadStreamProperties or loadPlaybackProperties; a cached entry is handed
 * straight to the listener, and a missing entry starts a client request. onUpdate receives the
 * response and stores it in the matching map before notifying the listener, so later loads come
 * from the cache. Both maps are written to a Bundle in onSaveInstanceState and read back in
 * onViewStateRestored, so cached properties survive recreation.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalStreamClient
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.client.VideoModalStreamClientImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.StreamPropertiesRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.createCameraIdentifier
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.deviceId
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isValidDevice
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.recordingDeviceType
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetCameraPlaybackPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetOpenEyeStreamPropertiesV2Response
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetRtspStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.common.stream.shouldRefreshStreamProxyToken
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.HashMap

/**
 * The repository passes itself to the client it creates, so every client response and connection
 * failure comes back through onUpdate and onNoConnection.
 */
internal class StreamPropertiesRepository(
    private val alarmApplication: AlarmApplication,
    private val repositoryListener: IStreamPropertyRepositoryListener,
    private val dependencyProvider: StreamPropertiesRepositoryDependencyProvider = StreamPropertiesRepositoryDependencyProvider(),
    private val extraProperties: ActivityHistoryExtraProperties
) : BaseVideoRepositoryImpl<VideoModalStreamClient>() {

    /**
     * Keyed by the identifier built from a camera's device id and recording device type, so the
     * same device id under two recording types gets two entries.
     */
    var streamPropertiesMap = HashMap<Identifier<String>, IStreamProperties>()
        private set

    /**
     * Filled only by onPlaybackPropertiesLoaded and never expired, so a cached playback entry is
     * reused until the map is replaced by a restore.
     */
    var playbackPropertiesMap = HashMap<Identifier<String>, CameraPlaybackProperties>()
        private set

    /**
     * A map is replaced only when its key is present in the Bundle; a key that maps to null gives
     * an empty map rather than keeping the current one.
     */
    @Suppress("UNCHECKED_CAST")
    fun onViewStateRestored(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(STREAM_PROPERTIES_MAP_KEY)) {
            // BundleCompat can check only the raw HashMap class, so the key and value types are
            // cast unchecked and rely on onSaveInstanceState having stored these exact map types.
            streamPropertiesMap = BundleCompat.getSerializable(savedInstanceState, STREAM_PROPERTIES_MAP_KEY, HashMap::class.java)
                as HashMap<Identifier<String>, IStreamProperties>? ?: HashMap()
        }
        if (savedInstanceState.containsKey(PLAYBACK_PROPERTIES_MAP_KEY)) {
            playbackPropertiesMap = BundleCompat.getSerializable(savedInstanceState, PLAYBACK_PROPERTIES_MAP_KEY, HashMap::class.java)
                as HashMap<Identifier<String>, CameraPlaybackProperties>? ?: HashMap()
        }
    }

    /**
     * Passing this as the second argument is what routes the client's results back into this
     * repository.
     */
    override fun createClient(): VideoModalStreamClientImpl = dependencyProvider.provideStreamManagerClient(
        alarmApplication,
        this
    )

    /**
     * The device id and recording type come from the request Bundle rather than the response, so
     * the result is stored under the camera that was asked for.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        val deviceId = deviceId(bundle)
        val recordingDeviceType = recordingDeviceType(bundle)
        // For a valid device, a response of any type other than the three below is ignored with no
        // listener call.
        if (isValidDevice(deviceId, recordingDeviceType)) {
            when (response) {
                is GetRtspStreamPropertiesResponse -> {
                    onStreamPropertiesLoaded(
                        deviceId,
                        recordingDeviceType,
                        response.rtspStreamProperties.toRtspStreamProperties()
                    )
                }

                is GetOpenEyeStreamPropertiesV2Response -> {
                    onStreamPropertiesLoaded(
                        deviceId,
                        recordingDeviceType,
                        response.openEyeStreamProperties.toOpenEyeStreamProperties()
                    )
                }

                is GetCameraPlaybackPropertiesResponse -> {
                    onPlaybackPropertiesLoaded(
                        deviceId,
                        recordingDeviceType,
                        response.cameraPlaybackProperties.toPlaybackProperties()
                    )
                }
            }
        } else {
            // An invalid device in the Bundle is reported as a stream properties error whatever
            // the response type was.
            repositoryListener.onStreamPropertiesRequestError()
        }
    }

    /**
     * The base class handles the failure first, and then the listener receives the failed request.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        repositoryListener.onNoConnection(request)
    }

    /**
     * A cached entry is returned only while its session token is not due for refresh; otherwise,
     * or when nothing is cached, a new request replaces it.
     */
    fun loadStreamProperties(camera: ContinuousCamera) {
        val properties = streamPropertiesMap[camera.createCameraIdentifier()]
        if (properties != null) {
            if (properties.sessionTokenExpireTimeUtc.shouldRefreshStreamProxyToken()) {
                requestStreamProperties(camera)
            } else {
                repositoryListener.onStreamPropertiesLoaded(properties)
            }
        } else {
            requestStreamProperties(camera)
        }
    }

    /**
     * Selects the request from the camera's recording type and protocol; a response arrives later
     * through onUpdate.
     */
    fun requestStreamProperties(camera: ContinuousCamera) {
        val recordingDeviceType = camera.recordingDeviceType
        val streamProtocol = camera.streamProtocol
        val cameraId = camera.deviceId

        // Pair is a data class, so each branch matches by value. For example SD with RTSPS takes
        // the RTSP request and SVR with OESP takes the OpenEye request.
        when (Pair(recordingDeviceType, streamProtocol)) {
            Pair(RecordingDeviceTypeEnum.SVR, StreamProtocolEnum.RTSP), Pair(
                RecordingDeviceTypeEnum.SVR,
                StreamProtocolEnum.RTSPS
            ), Pair(
                RecordingDeviceTypeEnum.SD,
                StreamProtocolEnum.RTSP
            ),
            Pair(
                RecordingDeviceTypeEnum.SD,
                StreamProtocolEnum.RTSPS
            ) -> {
                // Reached for SVR or SD cameras using RTSP or RTSPS.
                client.doGetCameraRstpPropertiesRequest(
                    extraProperties.customerId,
                    cameraId,
                    recordingDeviceType
                )
            }

            Pair(
                RecordingDeviceTypeEnum.SVR,
                StreamProtocolEnum.OESP
            ),
            Pair(
                RecordingDeviceTypeEnum.SD,
                StreamProtocolEnum.OESP
            ) -> {
                // Any combination not listed above sends no request and calls no listener, so the
                // caller gets no answer.
                client.doGetOpenEyeStreamPropertiesRequest(
                    extraProperties.customerId,
                    cameraId,
                    recordingDeviceType
                )
            }
        }
    }

    /**
     * Caching before notifying means a listener that calls loadStreamProperties right away finds
     * the new entry.
     */
    fun onStreamPropertiesLoaded(
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum,
        streamProperties: IStreamProperties
    ) {
        streamPropertiesMap[createCameraIdentifier(deviceId, recordingDeviceType)] = streamProperties
        repositoryListener.onStreamPropertiesLoaded(streamProperties)
    }

    /**
     * Unlike stream properties, a cached playback entry is returned with no expiry check.
     */
    fun loadPlaybackProperties(camera: ContinuousCamera) {
        val playbackProperties = playbackPropertiesMap[createCameraIdentifier(camera.deviceId, camera.recordingDeviceType)]
        if (playbackProperties == null) {
            client.doGetCameraPlaybackPropertiesRequest(extraProperties.customerId, camera.deviceId, camera.recordingDeviceType)
        } else {
            repositoryListener.onPlaybackPropertiesLoaded(playbackProperties)
        }
    }

    /**
     * Stores the properties under the same identifier that loadPlaybackProperties looks up, then
     * passes them to the listener.
     */
    fun onPlaybackPropertiesLoaded(
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum,
        playbackProperties: CameraPlaybackProperties
    ) {
        playbackPropertiesMap[createCameraIdentifier(deviceId, recordingDeviceType)] = playbackProperties
        repositoryListener.onPlaybackPropertiesLoaded(playbackProperties)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // persist all loaded stream and playback properties
        outState.putSerializable(STREAM_PROPERTIES_MAP_KEY, streamPropertiesMap)
        // These keys must match the ones read in onViewStateRestored.
        outState.putSerializable(PLAYBACK_PROPERTIES_MAP_KEY, playbackPropertiesMap)
    }

    companion object {
        private const val STREAM_PROPERTIES_MAP_KEY = "STREAM_PROPERTIES_MAP"
        private const val PLAYBACK_PROPERTIES_MAP_KEY = "PLAYBACK_PROPERTIES_MAP"
    }
}
