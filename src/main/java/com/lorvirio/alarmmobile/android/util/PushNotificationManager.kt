/*
 * Declares what a push notification manager offers: it sends a settings request, handles the
 * settings response, and reports the settings as three booleans. It also toggles the subscription
 * with optional outcome actions and says whether device notification settings can be viewed or
 * changed.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import org.apache.commons.lang3.tuple.ImmutableTriple

interface PushNotificationManager {
    fun handleGetPushSettingsResponse(getPushNotificationSettingsResponse: GetPushNotificationSettingsResponse)
    fun sendGetPushNotificationsSettingsRequest(enable: Boolean)
    /**
     * The three flags are unnamed, so callers must read them by position: left, middle, right.
     */
    fun getPushNotificationSettings(): ImmutableTriple<Boolean, Boolean, Boolean>
    /**
     * Takes one action for each outcome: subscribed, subscription failed, or an existing
     * subscription resumed. Any of them may be null.
     */
    fun togglePushNotifications(
        shouldUpdateButtonStatus: Boolean,
        isCorePushEnabled: Boolean,
        onSuccessAction: PushNotificationManagerImpl.PushSubscriptionAction?,
        onErrorAction: PushNotificationManagerImpl.PushSubscriptionAction?,
        onAlreadyEnabledAction: PushNotificationManagerImpl.PushSubscriptionAction?
    )

    /**
     * This and the next method only report what is possible; neither changes any setting.
     */
    fun canViewDeviceNotificationSettings(): Boolean
    fun canChangeDeviceNotificationSettings(): Boolean
}
