/*
 * Declares the operations the new-user setup flow uses, on top of those inherited from
 * LocationRequestClient: settings migration, push and notification subscriptions, phone tracking,
 * fence creation or editing, dashboard refresh and third-party analytics status.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client;

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;

import java.util.ArrayList;

public interface NewUserSetupClient extends LocationRequestClient  {
    /**
     * Most methods take an int request id; doSubscribeToPushNotificationRequest takes none, and
     * doAddEditFenceRequest takes a customer id instead.
     */
    void sendMigrationSettingsRequest(int reqId, boolean enableGeoServices, boolean pushNotifications,
                                 String firstName, String lastName, boolean enableAmbientVoice, String oldAppSettings);
    void doSubscribeToPushNotificationRequest();
    void doStartTrackingPhoneRequest(int requestId, String phoneMake);
    void doSubscribeToNotificationsRequest(int requestId, ArrayList<NotificationSubscription> subscriptionSelection,
                                               ArrayList<NotificationSubscription> notificationTypes);
    void doAddEditFenceRequest(int customerId, long fenceId, String fenceName, double latitude, double longitude, int radius);
    void doGetDashboardRequest(int requestId, boolean doForceServiceAndDeviceUpdate);
    void doSendThirdPartyAnalyticsAuthStatusRequest(int reqId, int authStatus);
}
