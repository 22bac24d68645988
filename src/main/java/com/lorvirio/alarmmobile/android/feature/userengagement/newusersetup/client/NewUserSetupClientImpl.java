/*
 * Carries out the setup client's calls by building web-service request objects and queueing them
 * through methods inherited from AlarmClientImpl; push subscription is instead handed to the
 * shared PushNotificationManagerImpl instance. Most requests go through queueBaseModelRequest,
 * while the settings-migration request goes through queueBaseRequest with its own listener that
 * only logs. isUpdateRelevant tells the inherited client which completed request types it should
 * react to.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client;

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrateAppSettings;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

import java.util.ArrayList;

/**
 * Implementation of NewUserSetupClient
 */
public class NewUserSetupClientImpl extends AlarmClientImpl implements NewUserSetupClient {

    /**
     * Passes the application, request processor and listener straight to AlarmClientImpl; this
     * class keeps no fields of its own.
     */
    public NewUserSetupClientImpl(AlarmApplication app, IRequestProcessor processor, AlarmClient.AlarmClientListener listener) {
        super(app, processor, listener);
    }

    @Override
    public void sendMigrationSettingsRequest(int reqId, boolean enableGeoServices, boolean enablePermissionAccessService,
                                                String firstName, String lastName, boolean isAmbientVoiceOptedIn, String oldAppSettings) {
        // Packs the arguments in the order received, adding a fixed true as the sixth constructor
        // argument between the ambient-voice flag and the old settings string.
        MigrateAppSettings params = new MigrateAppSettings(enableGeoServices, enablePermissionAccessService,
              firstName, lastName, isAmbientVoiceOptedIn, true, oldAppSettings);

        // The supplied listener only logs success, failure or outage; reqId travels only inside
        // the request.
        queueBaseRequest(new MigrateAppSettingsRequest(reqId, params), new DummyMigrateAppSettingsRequestListener());
    }

    @Override
    public void doSubscribeToPushNotificationRequest() {
        // Turns push notifications on through the singleton manager, with the remaining arguments
        // false and null; no request is queued by this method.
        PushNotificationManagerImpl.INSTANCE.togglePushNotifications(true, false, null, null, null);
    }

    @Override
    public void doStartTrackingPhoneRequest(int requestId, String phoneMake) {
        queueBaseModelRequest(new StartTrackingPhoneRequest(requestId, phoneMake));
    }

    @Override
    public void doSubscribeToNotificationsRequest(int requestId, ArrayList<NotificationSubscription> subscriptionSelection,
                                                   ArrayList<NotificationSubscription> notificationTypes) {
        queueBaseModelRequest(new SubscribeToNotificationsRequest(requestId, subscriptionSelection, notificationTypes));
    }

    @Override
    public void doAddEditFenceRequest(int customerId, long fenceId, String fenceName, double latitude, double longitude, int radius) {
        queueBaseModelRequest(new AddEditFenceRequest(customerId, fenceId, fenceName, latitude, longitude, radius));
    }

    @Override
    public void doGetDashboardRequest(int requestId, boolean doForceServiceAndDeviceUpdate) {
        queueBaseModelRequest(new DashboardRequest(requestId, doForceServiceAndDeviceUpdate));
    }

    @Override
    public void doSendThirdPartyAnalyticsAuthStatusRequest(int reqId, int authStatus) {
        queueBaseModelRequest(new SetThirdPartyAnalyticsAuthStatusRequest(reqId, authStatus));
    }

    @Override
    public boolean isUpdateRelevant(final String className) {
        // Matches on canonical class names: three request types are named directly and any other
        // is left to LocationRequestClientHelper. equals is called on className, so a null name
        // throws NullPointerException.
        return className.equals(StartTrackingPhoneRequest.class.getCanonicalName())
                || className.equals(MigrateAppSettingsRequest.class.getCanonicalName())
                || className.equals(SetThirdPartyAnalyticsAuthStatusRequest.class.getCanonicalName())
                || LocationRequestClientHelper.isUpdateRelevant(className);
    }

    @Override
    public void sendGetGeoServicesFeaturesRequest(int requestId) {
        // Queues the geo-services features request that LocationRequestClientHelper builds for the
        // given id.
        queueBaseModelRequest(LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(requestId));
    }

    /**
     * Listener for the migration request whose callbacks each write one log line, verbose on
     * completion and outage, warning on failure; the response and error object go nowhere else.
     */
    private class DummyMigrateAppSettingsRequestListener implements RequestListener<MigrateAppSettingsResponse>{


        @Override
        public void notifyHttpRequestComplete(MigrateAppSettingsResponse response) {
            BaseLogger.v("MigrateAppSettingsRequest complete.");
        }

        @Override
        public void notifyHttpRequestFailed(Throwable error) {
            BaseLogger.w("MigrateAppSettingsRequest failed.");
        }

        @Override
        public void notifyOutageReported(String outageMessage) {
            // An outage logs at verbose level, with the outage message appended.
            BaseLogger.v("MigrateAppSettingsRequest failed - off-site reported an outage: " + outageMessage);
        }
    }
}
