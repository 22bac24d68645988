package com.lorvirio.alarmmobile.android.feature.notifications.businessobject;

/**
 * The acknowledgement that a push notification asks the app to send back once it has received it:
 * the token that identifies the push. Read from the notification data with Gson.
 */
public class AcknowledgePushInformation
{
    private String token;

    public String getToken()
    {
        return token;
    }
}
