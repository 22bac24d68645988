/*
 * Decides whether issues should be shown. It returns true when the dashboard response or the local
 * helper has at least one trouble item.
 */
package com.lorvirio.alarmmobile.android.feature.trouble

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.trouble.businessobject.LocalTroubleItemHelper
import com.lorvirio.alarmmobile.api.AlarmApplication

class IssuesVisibilityController(
    alarmApplication: AlarmApplication,
    private val localTroubleItemHelper: LocalTroubleItemHelper = LocalTroubleItemHelper(alarmApplication)
) {

    fun areIssuesVisible(response: DashboardIssuesResponse): Boolean {
        val issues = response.troubleItems
        // A null or empty server list falls through to the local list. That list is built only in
        // this case.
        return (issues != null && issues.isNotEmpty() || !localTroubleItemHelper.localTroubleItems.isEmpty())
    }
}
