package com.lorvirio.alarmmobile.android.webservice.request;

/**
 * Pauses or resumes the push notifications of this device; the answer carries the updated push
 * notification settings under the root tag "uppnr".
 */
public class UberPausePushNotificationsRequest extends GetPushNotificationSettingsRequest {

    public UberPausePushNotificationsRequest(int securityToken, boolean pause) {
        super(securityToken, false, "uppnr");
        setPostData("Pause", Boolean.toString(pause));
    }

    @Override
    protected String getAction() {
        return "UberPausePushNotifications";
    }
}
