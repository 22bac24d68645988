/*
 * Sends a new device push token for a system group, reusing the parent's parsing with
 * GetUpdatedNotifications fixed to false.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

class SystemGroupUberUpdatePushDeviceTokenRequest(systemGroupId: Int, devicePushToken: String) : SystemGroupGetPushNotificationSettingsRequest(systemGroupId, false) {

    init {
        setPostData("DevicePushToken", devicePushToken)
    }

    override fun getAction(): String {
        return "SystemGroupUberUpdatePushDeviceToken"
    }
}
