/*
 * Queues the video URL and clip download requests for daily summaries through AlarmClientImpl's
 * queueBaseModelRequest. Both methods take a finished request from the injected
 * DailySummaryRequestBuilder, which fills in the customer id, and pass the caller's listener along
 * with it. isUpdateRelevant lists the request classes this client answers to.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.DownloadDailySummaryClipRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryVideoUrlRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class DailySummaryDownloadShareClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor,
                                          alarmClientListener: AlarmClient.AlarmClientListener?,
                                          private val dailySummaryRequestBuilder: DailySummaryRequestBuilder)
    : AlarmClientImpl(application, requestProcessor, alarmClientListener), DailySummaryDownloadShareClient {

    /**
     * Also matches GetShareableLinkForDailySummaryRequest, which only DailySummaryClientImpl
     * queues, so updates for that request are relevant to both clients. Any other name gives
     * false.
     */
    override fun isUpdateRelevant(canonicalName: String?): Boolean {
        return GetDailySummaryVideoUrlRequest::class.java.canonicalName == canonicalName
                || DownloadDailySummaryClipRequest::class.java.canonicalName == canonicalName
                || GetShareableLinkForDailySummaryRequest::class.java.canonicalName == canonicalName
    }

    /**
     * dailySummaryId is the only value taken from the call, and the customer id comes from the
     * builder.
     */
    override fun doGetDailySummaryVideoUrlRequest(customerId: Int, dailySummaryId: Int, listener: BaseModelRequestListener<GetDailySummaryVideoUrlResponse>?) {
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDailySummaryVideoUrlRequest(dailySummaryId),
                listener)
    }

    /**
     * clipUrl goes to the builder as is, and nothing here checks or parses it.
     */
    override fun doDownloadClipRequest(customerId: Int, clipUrl: String, listener: BaseModelRequestListener<DownloadSavedClipResponse>?) {
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDownloadClipRequest(clipUrl),
                listener)
    }
}
