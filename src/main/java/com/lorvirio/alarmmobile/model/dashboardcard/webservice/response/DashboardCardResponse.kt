/*
 * Lets a response report whether it carries data that a dashboard card can show.
 */
package com.lorvirio.alarmmobile.model.dashboardcard.webservice.response

interface DashboardCardResponse {

    fun hasDashboardCardData(): Boolean
}
