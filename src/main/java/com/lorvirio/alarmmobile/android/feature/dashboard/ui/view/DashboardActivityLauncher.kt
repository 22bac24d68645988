package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view

import android.content.Intent

/**
 * Starts activities on behalf of the dashboard.
 */
interface DashboardActivityLauncher {
    /**
     * Launch the doorbell stream activity from [intent].
     */
    fun startDoorbellStreamActivity(intent: Intent)

    /**
     * Launch the video modal activity described by [intent].
     */
    fun startVideoModalActivity(intent: Intent)
}
