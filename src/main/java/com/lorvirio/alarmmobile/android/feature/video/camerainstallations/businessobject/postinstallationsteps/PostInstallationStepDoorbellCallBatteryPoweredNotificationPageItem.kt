/*
 * Supplies two notification toggles for a battery-powered doorbell, one for calls and one for low
 * battery. Each toggle pairs a customer notification type with its label string and starts
 * switched on.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum

class PostInstallationStepDoorbellCallBatteryPoweredNotificationPageItem
    : PostInstallationStepDoorbellNotificationPageItem() {

    // A new toggle is returned on each call, so changing isToggled on one returned object does not
    // affect the next call.
    override fun getCallNotificationToggle(): PostInstallationStepNotificationToggle {
        return PostInstallationStepNotificationToggle(
            CustomerNotificationTypeEnum.DOORBELL_CALL,
            R.string.camera_installations_doorbell_call_notification,
            true
        )
    }

    override fun getLowBatteryNotificationToggle(): PostInstallationStepNotificationToggle {
        return PostInstallationStepNotificationToggle(
            CustomerNotificationTypeEnum.VIDEO_DEVICE_LOW_BATTERY,
            R.string.camera_installations_low_battery_notification,
            true
        )
    }
}
