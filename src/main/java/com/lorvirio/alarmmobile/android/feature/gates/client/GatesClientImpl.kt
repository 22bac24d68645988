/*
 * Sends gate requests to the shared request processor. Each public method builds a request,
 * attaches its listener or bundle, and queues it. isUpdateRelevant lets only the gates-list
 * request class count as a relevant update.
 */
package com.lorvirio.alarmmobile.android.feature.gates.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusRequestListener
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class GatesClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        private val uberPollingManager: UberPollingManager
) : AlarmClientImpl(application, requestProcessor, listener), GatesClient {

    /**
     * True only when className equals GatesListRequest's canonical name. A null name, the
     * open/close request and the device-status request all yield false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GatesListRequest::class.java.canonicalName
    }

    override fun openCloseGatesRequest(customerId: Int, gateIds: ArrayList<Int>, gatesActionType: Int, isRemote: Boolean) {
        val request = OpenCloseGatesRequest(customerId, gateIds, gatesActionType, isRemote)
        // The listener gets the same gate ids and action type as the request, plus the fixed
        // source label "Dashboard". It is attached before the request is queued.
        request.listener = OpenCloseGatesRequestListener(
                request,
                mAppNetworkInterface,
                gateIds,
                gatesActionType,
                "Dashboard")
        mRequestProcessor.queueRequest(request)
    }

    override fun doGatesListRequest(customerId: Int, showProgress: Boolean, isPolling: Boolean, bundle: Bundle) {
        // A customerId of -1 is logged as a warning and never queued, so no list update follows
        // from such a call.
        if (customerId != -1) {
            queueBaseModelRequest(GatesListRequest(customerId, showProgress, isPolling), bundle)
        } else {
            BaseLogger.w("GatesListRequest dropped because customerId is -1")
        }
    }

    override fun getLatestDeviceStatusRequest(customerId: Int, metricLocationId: Int) {
        // Logs gate analytics event 13 against mViewMetricLocation before the request is built.
        ADCAnalyticsUtilsActions.logGateEvent(13, mViewMetricLocation)
        // The value 115 is passed to both the request and its listener. metricLocationId comes
        // first and customerId second, the reverse of this method's parameter order.
        val request = GetLatestDeviceStatusRequest(metricLocationId, customerId, 115)
        queueBaseModelRequest(request, GetLatestDeviceStatusRequestListener(
                request,
                mAppNetworkInterface,
                uberPollingManager,
                115,
                mViewMetricLocation
        ))
    }
}
