/*
 * Hooks the home document card into dashboard refreshes: it names HomeDocumentSummaryRequest as
 * its relevant request and, after the base refresh, refreshes the layout directly when the MVVM
 * flag is on and incremental loading isn't supported.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.ui.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.debug.HomeDocumentCardInMvvm
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentSummaryRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class HomeDocumentCardDelegate : DashboardCardDelegate() {

    override fun getRelevantRequests(): Set<String> = hashSetOf(
        HomeDocumentSummaryRequest::class.java.canonicalName
    )

    override fun onDashboardRefresh() {
        super.onDashboardRefresh()

        // A null layout or card makes this check pass, but the safe call below then does nothing.
        if (HomeDocumentCardInMvvm.value && cardLayout?.dashboardCard?.supportsIncrementalLoad != true) {
            cardLayout?.onDashboardRefresh()
        }
    }
}
