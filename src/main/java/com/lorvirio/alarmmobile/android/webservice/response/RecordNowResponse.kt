package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Result of asking a camera to record now; carries the camera request status only.
 */
class RecordNowResponse : BaseCameraResponse()
