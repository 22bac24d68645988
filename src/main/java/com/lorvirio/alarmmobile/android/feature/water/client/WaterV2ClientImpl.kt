/*
 * Builds the water web requests and queues them through the methods inherited from
 * AlarmClientImpl. Both requests read the customer id from mAppNetworkInterface.selectedCustomerId
 * at call time, so they go to whichever customer is selected at that moment. Only
 * GetWaterListRequest updates are relevant to this client. The valve request carries its own
 * listener instead.
 */
package com.lorvirio.alarmmobile.android.feature.water.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.webservice.listener.OpenCloseWaterValvesRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class WaterV2ClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, clientListener),
    WaterV2Client {

    /**
     * Matches on the exact canonical class name, so any other request type returns false, and so
     * does a subclass of GetWaterListRequest.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetWaterListRequest::class.java.canonicalName
    }

    override fun getWaterList(
        bundle: Bundle?,
        isInitialRequest: Boolean,
        isInitialLoadComplete: Boolean,
        waterMeterId: Int
    ) {
        val request = GetWaterListRequest(
            mAppNetworkInterface.selectedCustomerId,
            isInitialRequest,
            isInitialLoadComplete,
            waterMeterId
        )
        queueBaseModelRequest(request, bundle)
    }

    override fun openCloseWaterMeterValve(
        deviceID: Int,
        waterMeterId: Int,
        openValves: Boolean,
        comingFromViewMetricLocation: String
    ) {
        // The single device id is wrapped in a list because the request and its listener both take
        // a list. The same list instance is passed to both.
        val waterMeterIDs = arrayListOf(deviceID)
        val request = OpenCloseWaterValvesRequest(
            mAppNetworkInterface.selectedCustomerId,
            waterMeterIDs,
            waterMeterId,
            openValves
        )
        val listener = OpenCloseWaterValvesRequestListener(
            request,
            mAppNetworkInterface,
            waterMeterIDs,
            waterMeterId,
            comingFromViewMetricLocation
        )
        queueBaseModelRequest(request, listener)
    }
}
