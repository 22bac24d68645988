/*
 * Creates the Android Auto settings client by passing the network interface, request processor,
 * listener and coroutine response handler straight to AndroidAutoSettingsClientImpl, with the
 * network interface supplied as its application argument. Every call builds a new
 * AndroidAutoSettingsRequestBuilderImpl, so each client gets its own request builder.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class AndroidAutoSettingsClientFactory :
    AlarmClientFactory<AndroidAutoSettingsClient> {
    override fun createClient(
        appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler
    ): AndroidAutoSettingsClient {
        return AndroidAutoSettingsClientImpl(
            application = appNetworkInterface,
            requestProcessor = requestProcessor,
            listener = listener,
            coroutinesSyncResponseHandler = coroutinesSyncResponseHandler,
            requestBuilder = AndroidAutoSettingsRequestBuilderImpl()
        )
    }
}
