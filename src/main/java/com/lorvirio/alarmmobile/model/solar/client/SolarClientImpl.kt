/*
 * Queues solar web-service requests built by an injected SolarRequestBuilder and decides which
 * completed request types this client reacts to. Both request methods drop the call with a warning
 * when customerId is -1; otherwise they build a request and queue it through the inherited
 * queueBaseModelRequest. The customerId argument is only checked here, because the builder
 * supplies its own ID.
 */
package com.lorvirio.alarmmobile.model.solar.client

import android.os.Bundle

import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDashboardDataRequest
import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDataRequest

class SolarClientImpl(
        ani: AppNetworkInterface?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        private val solarRequestBuilder: SolarRequestBuilder
) : AlarmClientImpl(ani, requestProcessor, listener), SolarClient {

    /**
     * Stays null until set; while null the feature check is false, so both solar request types
     * count as relevant.
     */
    var dashboardToggles: IncrementalDashboardFeatureManager? = null

    /**
     * Example: with the feature on, a GetSolarDataRequest result is ignored; with it off or the
     * toggles unset, both solar request classes match.
     */
    override fun isUpdateRelevant(requestClassName: String?) : Boolean {
        // 27 is the incremental dashboard feature id
        return if (dashboardToggles?.isEnabled(27) == true) {
            requestClassName == GetSolarDashboardDataRequest::class.java.canonicalName
        } else {
            requestClassName == GetSolarDataRequest::class.java.canonicalName || requestClassName == GetSolarDashboardDataRequest::class.java.canonicalName
        }
    }

    override fun doSolarRequest(customerId: Int) {
        if (customerId != -1) {
            val solarRequest = solarRequestBuilder.buildRequest()
            queueBaseModelRequest(solarRequest)
        } else {
            BaseLogger.w("SolarDashboardRequest dropped because customerId is -1")
        }
    }

    override fun doSolarDashboardRequest( customerId: Int, incrementally: Boolean, incrementalBundleTag: Bundle ) {
        if (customerId != -1) {
            val solarRequest = solarRequestBuilder.buildDashboardDataRequest(incrementally)
            // The bundle tag is queued with the dashboard request; the basic request in
            // doSolarRequest is queued without one.
            queueBaseModelRequest(solarRequest, incrementalBundleTag)
        } else {
            BaseLogger.w("SolarDashboardDataRequest dropped because customerId is -1")
        }
    }
}
