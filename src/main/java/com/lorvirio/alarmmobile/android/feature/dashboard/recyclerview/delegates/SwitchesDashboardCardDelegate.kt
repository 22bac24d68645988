/*
 * Dashboard card delegate for the switches list that reports two switch request types as relevant
 * and logs an analytics event when polling starts.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.switches.utils.SwitchesAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.GetSwitchesListRequest
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.OnOffSwitchesRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

class SwitchesDashboardCardDelegate(alarmApplication: AlarmApplication) : DashboardCardDelegate() {

    /**
     * Created on first use, so the logger and the application context it reads are only touched
     * once polling starts; its events are tagged with the dashboard location.
     */
    private val switchesAnalyticsLogger by lazy {
        SwitchesAnalyticsLogger(alarmApplication.context, SwitchesAnalyticsLogger.EventLocation.DASHBOARD)
    }


    private val relevantRequests = hashSetOf(
        GetSwitchesListRequest::class.java.canonicalName,
        OnOffSwitchesRequest::class.java.canonicalName
    )


    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    /**
     * extraData is not read; each polling start produces exactly one log call.
     */
    override fun doHandlePollingStarted(extraData: Bundle) {
        switchesAnalyticsLogger.logPollingStarted()
    }
}
