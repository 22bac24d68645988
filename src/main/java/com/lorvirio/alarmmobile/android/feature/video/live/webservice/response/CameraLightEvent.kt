/*
 * Carries a light change for one camera as a NullResponse; both fields start at sentinel values
 * until set.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class CameraLightEvent(
        var deviceId: Int = CAMERA_LIGHT_EVENT_INVALID_INT_UUID,
        var cameraLightEventState: CameraLightEventState = CameraLightEventState.UNKNOWN
): NullResponse() {
    companion object {
        private const val CAMERA_LIGHT_EVENT_INVALID_INT_UUID = -1
    }

    /**
     * True only when deviceId is not -1 and the state is TURNED_ON or TURNED_OFF.
     */
    fun isValidEvent(): Boolean {
        return deviceId != CAMERA_LIGHT_EVENT_INVALID_INT_UUID &&
                cameraLightEventState != CameraLightEventState.UNKNOWN
    }
}
