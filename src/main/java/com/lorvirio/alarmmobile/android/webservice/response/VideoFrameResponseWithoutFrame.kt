package com.lorvirio.alarmmobile.android.webservice.response

/**
 * The status part of a video frame response; the frame itself follows as raw bytes.
 */
open class VideoFrameResponseWithoutFrame : BaseCameraResponse()
