/*
 * Declares a client that takes a site id and suspends until the action sets response for that site
 * arrives.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.client

import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AndroidAutoSettingsClient : AlarmClient {
    suspend fun sendActionSetsRequest(siteId: Int): GetActionSetsResponse
}
