/*
 * Creates the MicroApiJwtClient used by the refresh delegate and returns a MicroApiJwtClientImpl
 * behind the interface; the delegate takes the provider as a replaceable constructor argument.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class MicroApiJwtClientProvider {

    fun provideMicroApiJwtClient(
            appNetworkInterface: AppNetworkInterface,
            requestProcessor: IRequestProcessor,
            listener: AlarmClient.AlarmClientListener): MicroApiJwtClient {

        return MicroApiJwtClientImpl(appNetworkInterface, requestProcessor, listener)
    }
}
