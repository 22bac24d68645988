/*
 * Implements the TV stream handoff contract as one process-wide object. Each call is forwarded to
 * a single StreamHandoffHelper, so every caller shares the same registered players.
 */
package com.lorvirio.alarmmobile.android.tv.util

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

object TvVideoStreamPersistentHelperImpl : TvVideoStreamPersistentHelper {
    private val streamHandoffHelper = StreamHandoffHelper()

    override fun registerActiveStream(persistentPlayer: PersistentStreamPlayer) {
        streamHandoffHelper.registerActiveStream(persistentPlayer)
    }

    /**
     * Cameras are turned into the helper's key with toIdentifier, which pairs the camera
     * identifier with its description.
     */
    override fun unregisterActiveStream(camera: CameraListItem): PersistentStreamPlayer? =
        streamHandoffHelper.unregisterActiveStream(camera.toIdentifier())

    override fun cleanUp() {
        streamHandoffHelper.clearHelper()
    }
}
