/*
 * Defines the device name view: it sets the name text and shows or hides the sync warning.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.ui

import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceNameView : AlarmView<DeviceNamePresenter>, SyncMobileDeviceNamesView {

    fun setDeviceName(deviceName: String)
}
