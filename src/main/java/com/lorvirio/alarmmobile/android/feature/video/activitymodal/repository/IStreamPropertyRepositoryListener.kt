/*
 * Defines the callbacks for stream property loading: stream and playback properties on success, a
 * request error, or a failed request when there is no connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.repository

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

internal interface IStreamPropertyRepositoryListener {

    fun <T : BaseRequest<*>?> onNoConnection(request: T)

    fun onStreamPropertiesRequestError()

    fun onStreamPropertiesLoaded(properties: IStreamProperties)

    fun onPlaybackPropertiesLoaded(properties: CameraPlaybackProperties)
}
