/*
 * Queues the request that creates default notifications after a camera install step. The request
 * is scoped to the customer selected in mAppNetworkInterface and goes through the inherited
 * queueBaseModelRequest. isUpdateRelevant matches four request classes: the creation request sent
 * here plus three push notification settings, pause and subscribe requests that this class does
 * not queue itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.CreateMultipleDefaultNotificationsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.List;

public class PostInstallationStepNotificationClientImpl extends AlarmClientImpl implements PostInstallationStepNotificationClient
{
    public PostInstallationStepNotificationClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener)
    {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        return CreateMultipleDefaultNotificationsRequest.class.getCanonicalName().equals(requestClassName)
                || GetPushNotificationSettingsRequest.class.getCanonicalName().equals(requestClassName)
                || UberPausePushNotificationsRequest.class.getCanonicalName().equals(requestClassName)
                || UberSubscribeToPushNotificationsRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void sendCreateMultipleDefaultNotifications(int transactionId, List<? extends CustomerNotificationTypeEnum> notificationConfigs)
    {
        // The customer id is read when the call is made. The caller supplies only the transaction
        // id and the notification types to create defaults for, and the list is handed to the
        // request unchanged.
        queueBaseModelRequest(new CreateMultipleDefaultNotificationsRequest(mAppNetworkInterface.getSelectedCustomerId(), transactionId, notificationConfigs));
    }
}
