/*
 * Builds each daily summary request by combining the caller's values with the customer id fixed
 * when the builder is created. Every method creates a new request object and keeps no other state,
 * so one instance can serve both client implementations for the same customer.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryActivityLevelRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest

/**
 * customerId is set once here and goes into every request built, so a builder for a different
 * customer must be a new instance.
 */
class DailySummaryRequestBuilderImpl(private val customerId: Int) : DailySummaryRequestBuilder {

    override fun buildDailySummaryRequest(dailySummaryId: Int, includeEntryClips: Boolean, includeExitClips: Boolean,
                                          includeMotionClips: Boolean, includeNoiseClips: Boolean): GetDailySummaryRequest {
        return GetDailySummaryRequest(customerId, dailySummaryId, includeEntryClips, includeExitClips, includeMotionClips, includeNoiseClips)
    }

    override fun buildShareableLinkForDailySummaryRequest(displayDate: Int): GetShareableLinkForDailySummaryRequest {
        return GetShareableLinkForDailySummaryRequest(customerId, displayDate)
    }

    override fun buildDailySummaryVideoUrlRequest(dailySummaryId: Int): GetDailySummaryVideoUrlRequest {
        return GetDailySummaryVideoUrlRequest(customerId, dailySummaryId)
    }

    /**
     * DownloadDailySummaryClipRequest takes the URL first and the customer id second, the reverse
     * of the other constructors' order.
     */
    override fun buildDownloadClipRequest(clipUrl: String): DownloadDailySummaryClipRequest {
        return DownloadDailySummaryClipRequest(clipUrl, customerId)
    }

    override fun buildDailySummaryActivityLevelRequest(weekly: Boolean, summary: Boolean): GetDailySummaryActivityLevelRequest {
        return GetDailySummaryActivityLevelRequest(customerId, weekly, summary)
    }
}
