/*
 * Declares the call that reports the user's third-party analytics authorization status for a
 * customer.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AppSettingsMigrationProtectingPrivacyClient : AlarmClient {

    fun sendThirdPartyAnalyticsAuthStatusRequest(customerId: Int, status: Int)
}
