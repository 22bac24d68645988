/*
 * Defines how the daily summary clients get their request objects, with one factory method per
 * request type. Callers supply only the per-request values, such as an id, a date, a URL or flags.
 * An implementation such as DailySummaryRequestBuilderImpl supplies the rest, including the
 * customer id. Keeping construction behind this interface lets the clients take any builder
 * through their constructors.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryActivityLevelRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest

interface DailySummaryRequestBuilder {

    fun buildDailySummaryRequest(dailySummaryId: Int, includeEntryClips: Boolean, includeExitClips: Boolean,
                                 includeMotionClips: Boolean, includeNoiseClips: Boolean): GetDailySummaryRequest

    fun buildShareableLinkForDailySummaryRequest(displayDate: Int): GetShareableLinkForDailySummaryRequest

    fun buildDailySummaryVideoUrlRequest(dailySummaryId: Int): GetDailySummaryVideoUrlRequest

    fun buildDownloadClipRequest(clipUrl: String): DownloadDailySummaryClipRequest

    fun buildDailySummaryActivityLevelRequest(weekly: Boolean, summary: Boolean): GetDailySummaryActivityLevelRequest
}
