/*
 * Declares the client call that sends a severe-weather silence, snooze or unsnooze command for a
 * customer and reports the SilencePanelResponse to a listener.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface SWAClient : AlarmClient {

    /**
     * The listener defaults to null, so a caller may send the command without observing the
     * result.
     */
    fun silenceSWARequest(customerId: Int, command: SWACommandRequestEnum, listener: BaseModelRequestListener<SilencePanelResponse>? = null)
}
