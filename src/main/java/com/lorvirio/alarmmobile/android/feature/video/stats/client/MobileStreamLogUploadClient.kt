package com.lorvirio.alarmmobile.android.feature.video.stats.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * AlarmClient used to upload mobile stream logs.
 */
interface MobileStreamLogUploadClient : AlarmClient {

    /***
     * Queues the stream log upload request.
     */
    fun doMobileStreamLogUploadRequest(streamListJson: String)
}
