package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.CreateMultipleDefaultNotificationsResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepNotificationClient
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Listener callbacks other than onUpdate are forwarded to clientListenerDelegate through Kotlin
 * delegation.
 */
class PostInstallationStepNotificationManagerImpl(
    private val application: AlarmApplication,
    dependencyProvider: PostInstallationStepNotificationDependencyProvider,
    clientListenerDelegate: AlarmClient.AlarmClientListener,
    private val deviceId: Int,
    private val listener: PostInstallationStepNotificationManager.Listener,
    private val pushNotificationManager: PushNotificationManager,
) : PostInstallationStepNotificationManager, AlarmClient.AlarmClientListener by clientListenerDelegate {

    /**
     * Passes this manager as the client's listener so create and push settings responses arrive in
     * onUpdate below.
     */
    private val client = dependencyProvider.providePostInstallationStepNotificationClient(application, this)
    // Keeps track of notifications that need to be created, the flow requires making a create notification call
    //   and if that call fails with user needing to accept push notifications, we need to create notifications again
    private val notificationsToCreate = mutableSetOf<CustomerNotificationTypeEnum>()

    /**
     * Create notifications for each given [CustomerNotificationTypeEnum]
     *
     */
    override fun createNotifications(notificationTypeEnums: List<CustomerNotificationTypeEnum>) {
        // Registration comes before the send so the response reaches onUpdate; the retry
        // re-registers through this same method.
        client.registerAsDelegate()
        notificationTypeEnums.forEach {
            BaseLogger.d("Sending create notification for $it")
            // The set drops duplicates and is never cleared, so a retry that passes the same types
            // back adds nothing.
            notificationsToCreate.add(it)
        }
        // Sends every type gathered so far, not only the ones passed in this call.
        client.sendCreateMultipleDefaultNotifications(deviceId, notificationsToCreate.toList())
    }

    /**
     * Detect the type of response and break to the necessary function
     *
     */
    override fun <T : BaseResponse> onUpdate(response: T, urlExtras: Bundle?) {
        when (response) {
            is CreateMultipleDefaultNotificationsResponse -> handleCreateMultipleDefaultNotificationsResponse(response)
            is GetPushNotificationSettingsResponse -> handlePushNotificationSettingsResponse(response)
            else -> {}
        }
    }

    /**
     * Handle the create notifications response. On success the requests are finished. If push is off or paused
     *   we need to turn it back on and create notifications again. If push is on and the request failed, the requests fail
     *
     * @param response The response triggered from [PostInstallationStepNotificationClient.sendCreateMultipleDefaultNotifications]
     */
    private fun handleCreateMultipleDefaultNotificationsResponse(response: CreateMultipleDefaultNotificationsResponse) {
        when {
            response.isSuccess -> {
                BaseLogger.d("Finished all requests")
                client.unregisterFromDelegates()
                listener.finishedRequests()
            }
            // Reached only on failure, since success is checked first; push missing or paused gets
            // turned on instead of reporting failure.
            response.hasNotificationsTurnedOn() == false -> {
                BaseLogger.d("Subscribing to notifications")
                // Toggles push notifications handing all the necessary subscription access required
                pushNotificationManager.togglePushNotifications(true, false, null, null, null)
            }
            response.isSuccess == false && response.hasNotificationsTurnedOn() -> {
                BaseLogger.d("Error here, subscribed to push, and not paused, and failed")
                client.unregisterFromDelegates()
                listener.failedRequests()
            }
        }
    }

    /**
     * Returns if notifications are on or not. Response has both the push subscription flag and paused flag
     *
     */
    private fun CreateMultipleDefaultNotificationsResponse.hasNotificationsTurnedOn(): Boolean {
        // Example: a subscription that exists but is paused counts as off, so push gets toggled on
        // again.
        return pushSubscriptionExists && !pushSubscriptionPaused
    }

    /**
     * Retry sending create multiple notifications after push notifications have been turned on successfully
     *
     * @param response The push notification settings response
     *
     */
    private fun handlePushNotificationSettingsResponse(response: GetPushNotificationSettingsResponse) {
        // Failure is reported without retrying the create call.
        if (response.isSuccess == false) {
            client.unregisterFromDelegates()
            listener.failedRequests()
            return
        } else {
            // Resends the full gathered set now that push is on.
            createNotifications(notificationsToCreate.toList())
        }
    }

}
