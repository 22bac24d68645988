/*
 * Declares a fire-and-forget trigger for fetching the home document summary.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface HomeDocumentClient : AlarmClient {
    fun getDocumentsSummary()
}
