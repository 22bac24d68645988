/*
 * Wraps a stream-properties repository for continuous cameras and passes its results and failures
 * on to an IStreamPropertiesListener. Loading asks for stream properties and then playback
 * properties for a camera. It can first drop that camera's cached map entries. The repository
 * reports back through the IStreamPropertyRepositoryListener overrides, which forward each event;
 * on errors and lost connection they hide the loading view first. Delegate registration and saved
 * state are passed straight to the repository.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import android.annotation.SuppressLint
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.StreamPropertiesDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.IStreamPropertyRepositoryListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository.StreamPropertiesRepository
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

class StreamPropertiesManager(
    private val managerListener: IStreamPropertiesListener,
    private val alarmApplication: AlarmApplication,
    private val dependencyProvider: StreamPropertiesDependencyProvider = StreamPropertiesDependencyProvider(),
    private val extraProperties: ActivityHistoryExtraProperties
) : IStreamPropertyRepositoryListener {

    /**
     * Built on first use by any method, with this manager as its listener. The lazy block runs
     * after construction, so passing this is complete by then.
     */
    private val streamPropertiesRepository: StreamPropertiesRepository by lazy {
        dependencyProvider.provideStreamPropertiesRepository(
            alarmApplication,
            this,
            extraProperties
        )
    }

    fun registerAsDelegate() {
        streamPropertiesRepository.registerAsDelegate()
    }

    fun unregisterFromDelegates() {
        streamPropertiesRepository.unregisterFromDelegates()
    }

    /**
     * With forceReload false, no map entry is removed before the two requests.
     */
    fun loadRequiredProperties(camera: ContinuousCamera, forceReload: Boolean = false) {
        clearCache(camera, forceReload)
        streamPropertiesRepository.loadStreamProperties(camera)
        streamPropertiesRepository.loadPlaybackProperties(camera)
    }

    /**
     * The lint check is suppressed because the repository's maps are edited directly here.
     */
    @SuppressLint("VisibleForTests")
    private fun clearCache(camera: ContinuousCamera, forceReload: Boolean) {
        if (forceReload) {
            // The two maps use different keys. The stream map uses
            // camera.createCameraIdentifier(), and the playback map uses createCameraIdentifier
            // built from deviceId and recordingDeviceType.
            streamPropertiesRepository.streamPropertiesMap.remove(
                camera.createCameraIdentifier()
            )
            streamPropertiesRepository.playbackPropertiesMap.remove(
                createCameraIdentifier(camera.deviceId, camera.recordingDeviceType)
            )
        }
    }

    /**
     * The loading view is hidden before the error is reported.
     */
    override fun onStreamPropertiesRequestError() {
        managerListener.hideStreamManagerLoadingView()
        managerListener.onStreamPropertiesRequestError()
    }

    override fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        managerListener.onStreamPropertiesLoaded(streamProperties)
    }

    override fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        managerListener.onPlaybackPropertiesLoaded(playbackProperties)
    }

    /**
     * The request that failed is passed on to the listener as it is.
     */
    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        managerListener.hideStreamManagerLoadingView()
        managerListener.onStreamPropertiesManagerNoConnection(request)
    }

    fun onSaveInstanceState(outState: Bundle) {
        streamPropertiesRepository.onSaveInstanceState(outState)
    }

    fun onViewStateRestored(savedInstanceState: Bundle) {
        streamPropertiesRepository.onViewStateRestored(savedInstanceState)
    }
}
