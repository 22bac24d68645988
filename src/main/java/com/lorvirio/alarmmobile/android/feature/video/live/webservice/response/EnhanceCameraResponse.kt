package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse

/**
 * Result of switching a camera to its enhanced (HD) stream; carries the camera request status only.
 */
class EnhanceCameraResponse : BaseCameraResponse()
