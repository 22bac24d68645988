/*
 * One notification switch: the notification type it controls, its label string resource and a
 * mutable on/off state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum

data class PostInstallationStepNotificationToggle constructor(
    val notificationTypeEnum: CustomerNotificationTypeEnum,
    val toggleResId: Int,
    var isToggled: Boolean
)
