package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for triggering WPS on the router.
 */
interface QRCodeClient: AlarmClient {
    /**
     * Queues a request telling the router to start WPS.
     */
    fun makeTriggerWPSRequest()
}
