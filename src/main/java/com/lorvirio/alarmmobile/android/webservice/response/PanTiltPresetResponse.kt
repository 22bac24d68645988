package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Result of moving a camera to a pan/tilt preset; carries the camera request status only.
 */
class PanTiltPresetResponse : BaseCameraResponse()
