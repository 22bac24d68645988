/*
 * Sends SystemGroupUberPausePushNotifications with a PauseOn flag, reusing the parent's parsing
 * with GetUpdatedNotifications fixed to false.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

class SystemGroupUberPausePushNotificationsRequest(systemGroupId: Int, pauseOn: Boolean) : SystemGroupGetPushNotificationSettingsRequest(systemGroupId, false) {

    init {
        setPostData("PauseOn", pauseOn.toString())
    }

    override fun getAction(): String {
        return "SystemGroupUberPausePushNotifications"
    }
}
