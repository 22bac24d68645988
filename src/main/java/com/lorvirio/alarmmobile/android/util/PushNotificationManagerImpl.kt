package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.DualDeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.DualUberNotificationsClient
import com.lorvirio.alarmmobile.android.notifications.firebase.FireBaseTokenHandler
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import org.apache.commons.lang3.tuple.ImmutableTriple

/**
 * Handles functionality for sending and receiving push notification-related requests and responses.
 * To set up this class, call [init] and pass in an instance of [MVPHandler] that handles
 * UI thread related items and [FireBaseTokenHandler] to deal with Firebase tokens.
 */
object PushNotificationManagerImpl : PushNotificationManager {

    /**
     * Must be set through init before any other call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var application: AlarmApplication

    //We need to keep track of the last response per customer id
    private val latestResponseMap = HashMap<Int, GetPushNotificationSettingsResponse>()

    private lateinit var uiThreadHandler: MVPHandler
    private lateinit var fireBaseTokenHandler: FireBaseTokenHandler

    /**
     * Built on first use from whatever application is set at that moment; a later init does not
     * rebuild it.
     */
    private val deviceNotificationSettingsClient: DeviceNotificationSettingsClient by lazy {
        DualDeviceNotificationSettingsClient(
            application,
            RequestProcessor(),
            AlarmClientEmptyListener(),
            MultiSystemAccessManager()
        )
    }

    /**
     * Same lazy rule as above: it keeps the first application it saw.
     */
    private val uberNotificationsClient: DualUberNotificationsClient by lazy {
        DualUberNotificationsClient(
            application,
            RequestProcessor(),
            AlarmClientEmptyListener(),
            MultiSystemAccessManager()
        )
    }

    private fun getSelectedCustomerId(): Int {
        return application.selectedCustomerId
    }

    /**
     * Gets the push notification settings for the currently selected customer.
     * @return a tuple containing:
     * - indicates if we have sent a push notification settings request to the server <br></br>
     * - indicates if the device is subscribed to push notifications  <br></br>
     * - indicates if the push notifications are paused <br></br>
     */
    @Synchronized
    override fun getPushNotificationSettings(): ImmutableTriple<Boolean, Boolean, Boolean> {
        // Looked up by the customer selected now, so each customer has its own cached entry.
        val settings = latestResponseMap[getSelectedCustomerId()]
        if (settings != null) {
            return ImmutableTriple(false, settings.subscribedToPushNotifications, settings.pushNotificationsPaused)
        }
        // No cached entry yet gives (true, false, false): the first flag marks that no settings
        // are cached for this customer.
        return ImmutableTriple(true, false, false)
    }

    /**
     * Calling init again replaces the three references, but clients that were already built keep
     * the old application.
     */
    @Synchronized
    fun init(
        app: AlarmApplication,
        firebaseTokenHandler: FireBaseTokenHandler,
        mvpHandler: MVPHandler
    ) {
        register(app, firebaseTokenHandler, mvpHandler)
    }

    /**
     * Store references this class needs to access.
     * @param application a reference to an instance of AlarmApplication
     * @param fireBaseTokenHandler a reference to an instance of FireBaseTokenHandler
     * @param uiThreadHandler a reference to an instance of MVPHandler
     */
    @Synchronized private fun register(
        application: AlarmApplication,
        fireBaseTokenHandler: FireBaseTokenHandler,
        uiThreadHandler: MVPHandler
    ) {
        PushNotificationManagerImpl.application = application
        PushNotificationManagerImpl.uiThreadHandler = uiThreadHandler
        PushNotificationManagerImpl.fireBaseTokenHandler = fireBaseTokenHandler
    }

    /**
     * Handle updating internal tracking variables with the response from the server.
     * @param response the response sent back from the server.
     */
    @Synchronized
    override fun handleGetPushSettingsResponse(response: GetPushNotificationSettingsResponse) {
        // Stored under the customer selected when the response is handled, not when the request
        // was sent; a selection change in between files it under the new customer.
        latestResponseMap[getSelectedCustomerId()] = response
        if (response.subscribedToPushNotifications) {
            // 0 and 1 only log, 2 re-sends the device token, and any other value does nothing.
            when (response.notificationsPausedBits) {
                0 -> BaseLogger.i("device subscribed to notifications, notifications are not paused.")
                1 -> BaseLogger.i("device subscribed to notifications but they are paused by the user.")
                2 -> updateDeviceToken()
            }
        } else {
            BaseLogger.i("device is not subscribed to notifications.")
        }
    }

    @Synchronized fun onFirebaseTokenRefresh() {
        // Deferred through uiThreadHandler instead of running on the calling thread.
        uiThreadHandler.post {
            updateDeviceToken()
        }
    }

    /**
     * Send the request for the device to get the settings.
     * @param waitForResponse a value indicating whether we should behave
     * as if we are waiting for a response from the server or not.
     */
    @Synchronized override fun sendGetPushNotificationsSettingsRequest(waitForResponse: Boolean) {
        deviceNotificationSettingsClient.sendGetPushNotificationsSettingsRequest(waitForResponse)
    }

    /**
     * Send the token refresh update to the api end point if a customer is logged in.
     */
    @Synchronized private fun updateDeviceToken() {
        fireBaseTokenHandler.updateFirebaseToken(FCMBlockingTokenUpdateListener { token ->
            BaseLogger.pi("updating FCM token: $token")

            // A null token is logged and dropped; nothing is retried.
            if (token == null) {
                BaseLogger.e("Attempted to updated FCM token, but it is null")
                return@FCMBlockingTokenUpdateListener
            }

            // -1 means no customer is logged in, so the token is not sent or queued.
            if (getSelectedCustomerId() != -1) {
                uberNotificationsClient.sendUpdatePushDeviceTokenRequest(token)
            } else {
                BaseLogger.i("Attempted to update FCM token, but customer is not logged in")
            }
        })
    }

    /**
     * Subscribe to or unsubscribe from push notifications.
     * @param enableForPush a value indicating if we should enable or disable receiving push notifications.
     * @param onSubscribed An action to perform if the subscription was successful.
     * @param onSubscribeFailed An action to perform if unable to subscribe because the token was null.
     */
    @Synchronized private fun subscribeToPushNotifications(
        enableForPush: Boolean,
        onSubscribed: PushSubscriptionAction,
        onSubscribeFailed: PushSubscriptionAction
    ) {
        fireBaseTokenHandler.updateFirebaseToken(FCMBlockingTokenUpdateListener { token ->
            BaseLogger.pi("Subscribing to push notifications. FCM token: $token")

            // With a null token only onSubscribeFailed runs and no subscribe request is sent.
            if (token == null) {
                BaseLogger.e("Attempted to subscribe to push, but the FCM token was null.")
                onSubscribeFailed.doAction()
                return@FCMBlockingTokenUpdateListener
            }

            uberNotificationsClient.sendSubscribeToPushNotificationsRequest(enableForPush, token)

            // Runs as soon as the request is handed to the client, not after the server confirms
            // it.
            onSubscribed.doAction()
        })
    }

    /**
     * Pause or resume receiving push notifications for the current device.
     * @param pauseOn a value indicating whether the push notifications should be paused
     */
    @Synchronized private fun pausePushNotifications(pauseOn: Boolean) {
        BaseLogger.i("Updating push pause state. pauseOn=$pauseOn")

        uberNotificationsClient.sendPausePushNotificationsRequest(pauseOn)
    }

    /**
     * Enable or disable receiving push notifications for the current device.
     * @param enable flag indicating if notifications should be enabled or disabled.
     * @param enableForPush a value indicating whether the device should also be enabled to receive push notifications.
     * @param onSubscribed An action to perform if the subscription was successful.
     * @param onSubscribeFailed An action to perform if unable to subscribe because the token was null.
     * @param onComplete An action to perform after an existing subscription has been resumed.
     */
    @Synchronized override fun togglePushNotifications(
        enable: Boolean,
        enableForPush: Boolean,
        onSubscribed: PushSubscriptionAction?,
        onSubscribeFailed: PushSubscriptionAction?,
        onComplete: PushSubscriptionAction?
    ) {
        // deviceId is only used for the analytics event, not for the requests.
        val pushNotificationsParams = hashMapOf("deviceId" to application.sessionInfoAdapter.installationUid)
        if (enable) {
            enablePushNotifications(pushNotificationsParams, enableForPush, onSubscribed, onSubscribeFailed, onComplete)
        } else {
            disablePushNotifications(pushNotificationsParams)
        }
    }

    /**
     * Not synchronized itself; it is only called from togglePushNotifications, which holds the
     * lock.
     */
    private fun enablePushNotifications(
        pushNotificationsParams: HashMap<String, String>,
        enableForPush: Boolean,
        onSubscribed: PushSubscriptionAction?,
        onSubscribeFailed: PushSubscriptionAction?,
        onComplete: PushSubscriptionAction?
    ) {
        // Without edit permission nothing is sent, the cache is unchanged, no analytics event is
        // logged and none of the callbacks run.
        if (canChangeDeviceNotificationSettings()) {
            val currentSettings = latestResponseMap[getSelectedCustomerId()]
            // Already subscribed: resume and refresh the token instead of subscribing again.
            if (currentSettings != null && currentSettings.subscribedToPushNotifications) {
                pausePushNotifications(false)
                updateDeviceToken()

                val updatedSettings = latestResponseMap[getSelectedCustomerId()]
                if (updatedSettings != null) {
                    // The cached entry is patched locally to "subscribed, not paused" without
                    // waiting for the server; the next handled response overwrites it.
                    updatedSettings.subscribedToPushNotifications = true
                    updatedSettings.pushNotificationsPaused = false
                    updatedSettings.notificationsPausedBits = 0
                }
                // Runs right after the requests are issued, not after they succeed.
                onComplete?.doAction()
            } else {
                // Captured before subscribing so the entry goes to this customer even if the
                // selection changes before a callback runs.
                val customerId = getSelectedCustomerId()
                val response = GetPushNotificationSettingsResponse()
                // The callbacks update the same object that is cached below, so the result shows
                // in the map whichever runs first.
                subscribeToPushNotifications(enableForPush, {
                    response.subscribedToPushNotifications = true
                    onSubscribed?.doAction()
                }, {
                    response.subscribedToPushNotifications = false
                    onSubscribeFailed?.doAction()
                })

                latestResponseMap[customerId] = response
            }

            // Logged even if the subscribe later fails because of a null token.
            ADCAnalyticsUtilsActions.toggle(
                true,
                "Push Notifications",
                "Notification Settings",
                pushNotificationsParams
            )
        } else {
            BaseLogger.e("Attempted to enable push but selected customer doesn't have permission to!")
        }
    }

    private fun disablePushNotifications(pushNotificationsParams: HashMap<String, String>) {
        val currentSettings = latestResponseMap[getSelectedCustomerId()]
        // Subscribed: pause instead of unsubscribing; bits 1 matches the "paused by the user" case
        // in handleGetPushSettingsResponse.
        if (currentSettings != null && currentSettings.subscribedToPushNotifications) {
            pausePushNotifications(true)
            val updatedSettings = latestResponseMap[getSelectedCustomerId()]
            if (updatedSettings != null) {
                updatedSettings.pushNotificationsPaused = true
                updatedSettings.notificationsPausedBits = 1
            }
        } else {
            // Otherwise any cached entry is replaced by a fresh unsubscribed one.
            val customerId = getSelectedCustomerId()
            val response = GetPushNotificationSettingsResponse()
            response.subscribedToPushNotifications = false
            latestResponseMap[customerId] = response
        }
        ADCAnalyticsUtilsActions.toggle(
            false,
            "Push Notifications",
            "Notification Settings",
            pushNotificationsParams
        )
    }

    @Synchronized override fun canChangeDeviceNotificationSettings(): Boolean {
        // A non-Boolean result throws ClassCastException.
        return MultiSystemAccessManager().execWithPermissionsManager {
            FCMPermissionsChecker().canEditDeviceNotificationSettings(
                it
            )
        }
    }

    @Synchronized override fun canViewDeviceNotificationSettings(): Boolean {
        return MultiSystemAccessManager().execWithPermissionsManager {
            FCMPermissionsChecker().canViewDeviceNotificationSettings(
                it
            )
        }
    }

    /**
     * A fun interface, so lambdas can be passed as callbacks, as in enablePushNotifications.
     */
    fun interface PushSubscriptionAction {

        /**
         * Action to perform.
         */
        fun doAction()
    }
}
