/*
 * Launches an IntentSenderRequest for a result for the dashboard.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.util

import androidx.activity.result.IntentSenderRequest

interface DashboardIntentSenderLauncher {
    fun startIntentSenderForResult(request: IntentSenderRequest)
}
