package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * A command response that adds a camera request status, defaulting to 0.
 */
open class BaseCameraResponse : BaseCommandResponse() {
    @CameraResponseStatus var cameraRequestStatus : Int = 0
}
