/*
 * Declares the daily summary operations a caller can queue: fetching one summary with chosen clip
 * kinds, fetching a shareable link by display date, and fetching activity levels.
 * DailySummaryClientImpl turns each call into a request through DailySummaryRequestBuilder.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface DailySummaryClient : AlarmClient {

    /**
     * The listener defaults to null, and implementations inherit that default.
     */
    fun doGetDailySummaryRequest(customerId: Int, dailySummaryId: Int, includeEntryClips: Boolean, includeExitClips: Boolean,
                                 includeMotionClips: Boolean, includeNoiseClips: Boolean, listener: BaseModelRequestListener<GetDailySummaryResponse>? = null)

    fun doGetShareableLinkForDailySummaryRequest(customerId: Int, displayDate: Int, listener: BaseModelRequestListener<GetShareableLinkForDailySummaryResponse>? = null)

    fun doGetDailySummaryActivityLevelRequest(customerId: Int, weekly: Boolean, summary: Boolean, moreRequestInfo: Bundle?)
}
