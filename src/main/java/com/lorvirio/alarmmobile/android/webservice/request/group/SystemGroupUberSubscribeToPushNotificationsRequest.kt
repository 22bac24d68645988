/*
 * Turns push notifications for a system group on or off and returns the settings in the parent's
 * response type. TurnOn is always sent, while the push token and contact description are optional.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

class SystemGroupUberSubscribeToPushNotificationsRequest(systemGroupId: Int,
                                                         turnOn: Boolean,
                                                         getUpdatedNotifications: Boolean,
                                                         devicePushToken: String?,
                                                         contactDescription: String?) : SystemGroupGetPushNotificationSettingsRequest(systemGroupId, getUpdatedNotifications) {

    init {
        setPostData("TurnOn", turnOn.toString())
        // A null or empty token or description leaves its key out of the post data instead of
        // sending it blank.
        if (!devicePushToken.isNullOrEmpty()) {
            setPostData("DevicePushToken", devicePushToken)
        }
        if (!contactDescription.isNullOrEmpty()) {
            setPostData("ContactDescription", contactDescription)
        }
    }

    override fun getAction(): String {
        return "SystemGroupUberSubscribeToPushNotifications"
    }
}
