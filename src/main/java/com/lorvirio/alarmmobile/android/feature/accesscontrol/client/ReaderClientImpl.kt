/*
 * Sends reader commands to the server. Each call builds a request, logs an access control
 * analytics event with the optional view location, and queues the request with a listener that
 * handles the response. Only ReadersListRequest updates count as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Used to handle all Reader or access control door commands.
 */
class ReaderClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor,
                       listener: AlarmClient.AlarmClientListener,
                       private val mViewMetricLocation: String? = null) : AlarmClientImpl(application, requestProcessor, listener), ReaderClient {

    /**
     * Logs the event with true and 3 rather than a caller-given status. The listener is tagged
     * "Dashboard" whatever mViewMetricLocation holds.
     */
    override
    fun buzzOpen(controllerId: Int, readerId: Int) {
        val buzzOpenRequest = BuzzOpenReaderRequest(controllerId, readerId)

        ADCAnalyticsUtilsActions.logAccessControlEvent(true, 3, mViewMetricLocation)

        queueBaseModelRequest(buzzOpenRequest, BuzzOpenRequestListener(buzzOpenRequest, mAppNetworkInterface, readerId, "Dashboard"))
    }

    /**
     * The single reader id is wrapped in a list because the request takes a list, and status goes
     * unchanged to the request, the analytics event and the listener.
     */
    override
    fun sendOpenClose(controllerId: Int, readerId: Int, status: Int) {
        val readerIds = arrayListOf(readerId)
        val request = OpenCloseReaderRequest(controllerId, readerIds, status, true)

        ADCAnalyticsUtilsActions.logAccessControlEvent(false, status, mViewMetricLocation)

        queueBaseModelRequest(request, OpenCloseReaderRequestListener(request, mAppNetworkInterface, status, "Dashboard"))
    }

    /**
     * A null className gives false, and otherwise the match against the canonical name is exact
     * and case sensitive.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className.equals(ReadersListRequest::class.java.canonicalName, ignoreCase = false)
    }
}
