package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Interface each concrete factory must implement to create the necessary client implementation
 */
interface AlarmClientFactory<out C : AlarmClient> {
    /**
     * Returns C rather than AlarmClient so callers get the concrete client type without casting.
     */
    fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        handler: CoroutinesSyncResponseHandler
    ): C
}
