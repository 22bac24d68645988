/*
 * Builds the suspending home document client for the shared client factory mechanism. Each
 * createClient call returns a new CardHomeDocumentClientImpl. That client gets the four
 * collaborators passed in unchanged, plus a freshly created HomeDocumentRequestBuilder that later
 * supplies its summary request objects.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class CardHomeDocumentClientFactory : AlarmClientFactory<CardHomeDocumentClient> {
    override fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): CardHomeDocumentClient {
        return CardHomeDocumentClientImpl(
            appNetworkInterface,
            requestProcessor,
            listener,
            coroutinesSyncResponseHandler,
            HomeDocumentRequestBuilder()
        )
    }
}
