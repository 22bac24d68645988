package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Result of centering a camera on a point; carries the camera request status only.
 */
class CenterCameraResponse : BaseCameraResponse()
