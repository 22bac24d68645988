/*
 * Declares a suspending client that returns the home document summary response directly as the
 * result of the call.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardHomeDocumentClient : AlarmClient {
    suspend fun getDocumentsSummary(): HomeDocumentSummaryResponse
}
