/*
 * Wraps the system reminder items returned by the server, either parsed directly or taken from a
 * dashboard response, and reports whether a dashboard card has anything to show.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class TransitionSystemReminderStateResponse : BaseResponse, DashboardCardResponse {

    var systemReminderItems: ArrayList<SystemReminderItem> = ArrayList()

    constructor()

    constructor(dashboardResponse: GetDashboardResponse) {
        tokenStatus = dashboardResponse.tokenStatus
        systemReminderItems = dashboardResponse.systemReminderItems
    }

    /**
     * Equality requires exactly this class and compares only the item lists, so two responses with
     * equal lists are equal even when their tokenStatus differs; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (TransitionSystemReminderStateResponse::class.java != other?.javaClass) {
            return false
        }

        other as TransitionSystemReminderStateResponse

        return systemReminderItems == other.systemReminderItems
    }

    override fun hashCode(): Int {
        return systemReminderItems.hashCode()
    }

    /**
     * True when at least one reminder item is present.
     */
    override fun hasDashboardCardData(): Boolean {
        return !systemReminderItems.isEmpty()
    }

    companion object
}
