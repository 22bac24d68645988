package com.lorvirio.alarmmobile.android.feature.video.doorbell

/**
 * @property onStreamStartLoad Callback for start load event.
 * @property onStreamStart Callback for start stream event.
 * @property onStreamStop Callback for stop stream event.
 * @property onStreamError Callback for failed stream event.
 * @property doMobileStreamLogUploadRequest Uploads the mobile stream log.
 */
interface DoorbellStreamStatsManager {
    /**
     * The implementation enables real logging only in onStreamStartLoad, so call that before the
     * other hooks.
     */
    fun onStreamStartLoad()
    fun onStreamStart()
    fun onStreamStop()
    fun onStreamError()
    fun doMobileStreamLogUploadRequest()
}
