package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Extends AlarmClient with a single call that reports a third-party analytics auth status together
 * with an analytic status.
 */
interface ProtectingPrivacySettingsClient : AlarmClient {
    fun sendThirdPartyAnalyticsAuthStatusRequest(authStatus: Int, analyticStatus: Int)
}
