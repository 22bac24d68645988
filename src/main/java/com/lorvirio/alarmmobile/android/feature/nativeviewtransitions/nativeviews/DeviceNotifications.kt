/*
 * Native view whose fragment to push is a DeviceNotificationsFragment from its no-argument
 * newInstance factory; nothing is stored here.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Open device notifications
 */
class DeviceNotifications : BaseNativeView() {
    override fun getFragmentToPush(): AlarmFragment {
        return DeviceNotificationsFragment.newInstance()
    }
}
