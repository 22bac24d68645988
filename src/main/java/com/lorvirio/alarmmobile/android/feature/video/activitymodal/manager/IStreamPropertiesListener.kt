/*
 * Receives the results of loading a camera's stream and playback properties, along with signals
 * for the loading view, lost connections and failed requests.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

public interface IStreamPropertiesListener {

    public fun hideStreamManagerLoadingView()

    public fun onPlaybackPropertiesLoaded(streamProperties: CameraPlaybackProperties)

    public fun onStreamPropertiesLoaded(streamProperties: IStreamProperties)

    /**
     * The bound BaseRequest<*>? allows a null request. The distinct name lets one presenter tell
     * this apart from the camera manager's onCameraManagerNoConnection.
     */
    public fun <T : BaseRequest<*>?> onStreamPropertiesManagerNoConnection(request: T)

    public fun onStreamPropertiesRequestError()
}
