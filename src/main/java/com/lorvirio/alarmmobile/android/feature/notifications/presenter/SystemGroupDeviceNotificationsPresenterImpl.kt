/*
 * Differs from its parent only in which client it builds. All other presenter behaviour is
 * inherited from DeviceNotificationsPresenterImpl.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.client.DeviceNotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.client.SystemGroupDeviceNotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.util.PushNotificationManager
import com.lorvirio.alarmmobile.api.AlarmApplication

/** A version of [DeviceNotificationsPresenterImpl] that uses the system group device notification settings client.
 */
class SystemGroupDeviceNotificationsPresenterImpl(alarmApplication: AlarmApplication,
                                                  pushManager: PushNotificationManager
) : DeviceNotificationsPresenterImpl(alarmApplication, pushManager) {

    /**
     * Besides the application, request processor and this presenter as listener, the client also
     * receives mMsaManager, which the parent's fields supply.
     */
    override fun createClient(): DeviceNotificationSettingsClient
            = SystemGroupDeviceNotificationSettingsClientImpl(mAlarmApplication, mRequestProcessor, this, mMsaManager)
}
