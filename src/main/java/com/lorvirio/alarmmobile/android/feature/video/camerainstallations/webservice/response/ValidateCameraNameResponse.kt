package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * ValidateCameraName Response
 */
class ValidateCameraNameResponse : BaseResponse()
