/*
 * Contract for a doorbell stream controller: starting or refreshing a stream, reacting to surface
 * creation and destruction, stopping, and ending a call. attemptStream accepts a nullable source
 * and a nullable camera-to-response pair whose response may itself be null.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import java.util.AbstractMap

interface DoorbellStreamManager {

    fun refreshStream()
    fun attemptStream(sources: StreamSource?,
                      defaultCamera: AbstractMap.SimpleEntry<ICameraMemberModel,
                              GetLiveVideoStreamResponse?>?, checkCurrentState: Boolean)

    fun onStop()
    fun surfaceCreated()
    fun surfaceDestroyed()
    fun onEndCall()
}
