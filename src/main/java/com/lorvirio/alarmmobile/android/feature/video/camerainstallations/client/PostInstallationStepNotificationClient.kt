/*
 * Contract for a client that asks for default notifications of several types for one customer in
 * one call; the type list may hold nulls.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface PostInstallationStepNotificationClient : AlarmClient {
    fun sendCreateMultipleDefaultNotifications(
        customerId: Int,
        notificationTypes: List<CustomerNotificationTypeEnum?>
    )
}
