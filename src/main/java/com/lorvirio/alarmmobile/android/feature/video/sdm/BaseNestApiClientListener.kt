package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Standard Nest SDM API client listener.
 */
interface BaseNestApiClientListener {

    /**
     * Handle no camera connection. Reported as a Nest error with the default error code.
     *
     * @param camera The camera with an error.
     */
    fun onNestNoConnection(camera: CameraMemberModel) {
        // Passes no code, so nestErrorHttpCode takes its -1 default, and an override of
        // onNestErrorReceived also handles lost connections.
        onNestErrorReceived(camera)
    }

    /**
     * Handles Nest error.
     *
     * @param camera The camera with an error.
     */
    fun onNestErrorReceived(camera: CameraMemberModel, nestErrorHttpCode: Int = -1) {
        BaseLogger.pd("Nest error received - ending stream for camera: $camera" +
                "  nestErrorHttpCode: $nestErrorHttpCode")
    }
}
