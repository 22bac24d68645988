package com.lorvirio.alarmmobile.common.dashboardcard.delegate

/**
 * Holds the helper of the dashboard that is currently attached, null while there is none.
 */
interface DashboardCardDelegateHost {
    var dashboardCardDelegateHelper: DashboardCardDelegateHelper?
}
