/*
 * Groups the base client, geo device registration and family circle onboarding status into one
 * client type, and adds a migration-settings call.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AmbientOnboardingClient: AlarmClient,
                                   AmbientRegisterGeoDeviceClient,
                                   FamilyCircleOnboardingStatusClient {

    fun sendMigrationSettingsRequest(userId: Int)

}
