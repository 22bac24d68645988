/*
 * Builds request objects for onboarding web calls. One method builds the migration-settings
 * request and one builds the notification subscription request. The clients in this package call
 * it instead of building requests themselves.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class AmbientOnboardingRequestProvider {

    /**
     * Only the device name (the phone description) varies with the device; every other setting is
     * a constant, with the migration opt-out the only one switched on.
     */
    fun provideMigrateAppSettingsRequest(userId: Int) : MigrateAppSettingsRequest {
        val phoneDescription = BaseVersionUtils.getPhoneDescription()
        // The old device id and push token are left empty and push and geo migration stay off, so
        // the device name is the only device-derived value sent.
        val settings = MigrateAppSettings(migratePush = false,
                                          migrateGeo = false,
                                          deviceName = phoneDescription,
                                          oldDeviceId = "",
                                          removeOldSettings = false,
                                          optOutFromMigration = true,
                                          devicePushToken = "")
        return MigrateAppSettingsRequest(userId, settings)
    }

    fun provideSubscribeToNotificationsRequest(userId: Int,
                                               notificationSubscriptions: List<NotificationSubscription>,
                                               notificationUnSubscriptions: List<NotificationSubscription>):
            SubscribeToNotificationsRequest {

        // Both lists are passed to the request constructor as given.
        // AmbientPushNotificationsClientImpl always passes an empty subscribe list to this method.
        return SubscribeToNotificationsRequest(userId, notificationSubscriptions, notificationUnSubscriptions)
    }

}
