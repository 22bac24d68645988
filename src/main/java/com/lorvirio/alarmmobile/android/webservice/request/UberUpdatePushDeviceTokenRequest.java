package com.lorvirio.alarmmobile.android.webservice.request;

/**
 * Sends this device's new push token; the answer carries the push notification settings under
 * the root tag "uupdtr".
 */
public class UberUpdatePushDeviceTokenRequest extends GetPushNotificationSettingsRequest {

    public UberUpdatePushDeviceTokenRequest(int securityToken, String pushToken) {
        super(securityToken, false, "uupdtr");
        setPostData("DevicePushToken", pushToken);
    }

    @Override
    protected String getAction() {
        return "UberUpdatePushDeviceToken";
    }
}
