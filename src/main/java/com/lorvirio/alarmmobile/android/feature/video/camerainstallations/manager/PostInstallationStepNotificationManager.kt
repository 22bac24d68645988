package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum

/**
 * This Manager is responsible for orchestrating all the necessary calls in order to create notifications
 * at the end of the installation flow after video installation is completed. This will create the Push Subscription if necessary
 */
interface PostInstallationStepNotificationManager {
    /**
     * Receives the outcome of the notification requests
     */
    interface Listener {
        /**
         * Called after the create call succeeds; the implementation unregisters its client before
         * calling this.
         */
        fun finishedRequests()
        /**
         * Called when creating fails while push is on and unpaused, or when the push settings
         * response fails.
         */
        fun failedRequests()
    }

    /**
     * @param notificationTypeEnums A list of notificationTypes to create for the endpoint
     */
    fun createNotifications(notificationTypeEnums: List<CustomerNotificationTypeEnum>)
}
