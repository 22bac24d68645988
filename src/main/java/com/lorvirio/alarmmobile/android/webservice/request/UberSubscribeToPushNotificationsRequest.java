/*
 * Reuses the push-settings request to send a TurnOn flag, with an optional push token and
 * description, under the UberSubscribeToPushNotifications action. TurnOn is posted every time, and
 * the other two fields only when they are non-empty.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.core.util.StringUtils;

public class UberSubscribeToPushNotificationsRequest extends GetPushNotificationSettingsRequest {

    public UberSubscribeToPushNotificationsRequest(int securityToken, boolean turnOn, boolean includeDeviceInfo, String pushToken, String pushTokenDescription) {
        super(securityToken, includeDeviceInfo, "ustpnr");
        setPostData("TurnOn", Boolean.toString(turnOn));

        // A null or empty token leaves DevicePushToken out entirely rather than posting an empty
        // value.
        if(!StringUtils.isNullOrEmpty(pushToken)) {
            setPostData("DevicePushToken", pushToken);
        }

        if(!StringUtils.isNullOrEmpty(pushTokenDescription)) {
            setPostData("ContactDescription", pushTokenDescription);
        }
    }

    @Override
    protected String getAction() {
        return "UberSubscribeToPushNotifications";
    }
};
