/*
 * A default method builds a SilencePanelRequest for the given panel and command; implementers may
 * use it as-is or override it.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

interface SilencePanelAlertsRequestProvider {
    fun getSilencePanelAlertsRequest(panelId: Int, command: SWACommandRequestEnum): SilencePanelRequest {
        return SilencePanelRequest(panelId, command)
    }
}
