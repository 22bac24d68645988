package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import org.apache.commons.lang3.tuple.ImmutableTriple

interface PushNotificationManager {
    fun handleGetPushSettingsResponse(getPushNotificationSettingsResponse: GetPushNotificationSettingsResponse)
    fun sendGetPushNotificationsSettingsRequest(enable: Boolean)
    /**
     * Returns three flags in one immutable value, which callers read by position.
     */
    fun getPushNotificationSettings(): ImmutableTriple<Boolean, Boolean, Boolean>
    /**
     * Takes one action for each outcome: push enabled, push disabled, or settings that could not
     * be parsed.
     */
    fun togglePushNotifications(
        pushEnabled: Boolean,
        enableUi: Boolean,
        onPushEnabledSettings: PushNotificationManagerImpl.PushSubscriptionAction,
        onPushDisabledSettings: PushNotificationManagerImpl.PushSubscriptionAction,
        onParseSettingsFailure: PushNotificationManagerImpl.PushSubscriptionAction
    )

    fun canViewDeviceNotificationSettings(): Boolean
    fun canChangeDeviceNotificationSettings(): Boolean
}
