/*
 * Queues the daily summary web requests on top of AlarmClientImpl. Each method asks the injected
 * DailySummaryRequestBuilder for a ready request and hands it to queueBaseModelRequest, together
 * with either a typed listener or a Bundle. The builder supplies the customer id, so that builder
 * instance decides which customer every request from this client targets. isUpdateRelevant names
 * the request classes whose updates this client accepts.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryActivityLevelRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class DailySummaryClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor,
                             alarmClientListener: AlarmClient.AlarmClientListener?, private val dailySummaryRequestBuilder: DailySummaryRequestBuilder)
    : AlarmClientImpl(application, requestProcessor, alarmClientListener), DailySummaryClient {

    /**
     * Returns true only when canonicalName equals the canonical name of DashboardRequest or one of
     * the three daily summary requests. DashboardRequest matches even though no method here queues
     * it. A new request method whose class is not added here gets false from this check.
     */
    override fun isUpdateRelevant(canonicalName: String?): Boolean {
        return DashboardRequest::class.java.canonicalName == canonicalName
                || GetDailySummaryRequest::class.java.canonicalName == canonicalName
                || GetDailySummaryActivityLevelRequest::class.java.canonicalName == canonicalName
                || GetShareableLinkForDailySummaryRequest::class.java.canonicalName == canonicalName
    }

    /**
     * The request carries the builder's customer id, and the four flags pass through unchanged to
     * choose which clip kinds it asks for.
     */
    override fun doGetDailySummaryRequest(customerId: Int, dailySummaryId: Int, includeEntryClips: Boolean, includeExitClips: Boolean, includeMotionClips: Boolean, includeNoiseClips: Boolean, listener: BaseModelRequestListener<GetDailySummaryResponse>?) {
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDailySummaryRequest(dailySummaryId, includeEntryClips, includeExitClips,
                includeMotionClips, includeNoiseClips),
                listener)
    }

    override fun doGetShareableLinkForDailySummaryRequest(customerId: Int, displayDate: Int, listener: BaseModelRequestListener<GetShareableLinkForDailySummaryResponse>?) {
        queueBaseModelRequest(dailySummaryRequestBuilder.buildShareableLinkForDailySummaryRequest(displayDate),
                listener)
    }

    /**
     * This method has no listener parameter. Its moreRequestInfo Bundle goes to the
     * queueBaseModelRequest overload that takes a Bundle instead.
     */
    override fun doGetDailySummaryActivityLevelRequest(customerId: Int, weekly: Boolean, summary: Boolean, moreRequestInfo: Bundle?) {
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDailySummaryActivityLevelRequest(weekly, summary),
                moreRequestInfo)
    }
}
