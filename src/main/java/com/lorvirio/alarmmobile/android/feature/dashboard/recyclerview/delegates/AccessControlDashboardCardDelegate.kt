/*
 * Names the web-service requests that the access-control dashboard card treats as relevant: the
 * reader list, open/close reader and buzz-open reader requests, each identified by its class's
 * canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class AccessControlDashboardCardDelegate : DashboardCardDelegate() {
    /**
     * Built once per delegate, and getRelevantRequests hands back this same instance on every
     * call.
     */
    private val relevantRequests = hashSetOf(
        ReadersListRequest::class.java.canonicalName,
        OpenCloseReaderRequest::class.java.canonicalName,
        BuzzOpenReaderRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }
}
