/*
 * Declares the operations for getting a daily summary's video URL and for downloading a clip by
 * URL, each with an optional typed listener that defaults to null.
 * DailySummaryDownloadShareClientImpl builds the requests through DailySummaryRequestBuilder.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface DailySummaryDownloadShareClient : AlarmClient {

    fun doGetDailySummaryVideoUrlRequest(customerId: Int, dailySummaryId: Int, listener: BaseModelRequestListener<GetDailySummaryVideoUrlResponse>? = null)

    fun doDownloadClipRequest(customerId: Int, clipUrl: String, listener: BaseModelRequestListener<DownloadSavedClipResponse>? = null)
}
