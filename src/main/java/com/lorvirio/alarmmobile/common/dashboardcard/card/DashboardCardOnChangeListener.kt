/*
 * Callback notified with the card that was removed from the dashboard.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

interface DashboardCardOnChangeListener {
    fun onDashboardCardRemoved(card: DashboardCard)
}
