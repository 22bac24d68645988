/*
 * Offers a default factory method that wraps an on/off switches request, the app network interface
 * and a background response code in a new OnOffSwitchesRequestListener. Implementers get the
 * listener without writing any code and may override the method.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.listener.OnOffSwitchesRequestListener
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

interface SwitchesRequestListenerProvider {

    fun getOnOffSwitchesListRequestListener(request: BaseTokenRequest<OnOffSwitchesResponse>, appNetworkInterface: AppNetworkInterface, backgroundResponseCode: Int): OnOffSwitchesRequestListener {
        return OnOffSwitchesRequestListener(request, appNetworkInterface, backgroundResponseCode)
    }

}
