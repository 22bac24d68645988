/*
 * Issues-card client contract. It extends AlarmClient with one call that queues a geolocation
 * settings request.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardIssuesClient : AlarmClient {

    /**
     * Queue a GetGeoLocationSettingsRequest
     */
    fun doGetGeoLocationSettingsRequest(requestId: Int)
}
