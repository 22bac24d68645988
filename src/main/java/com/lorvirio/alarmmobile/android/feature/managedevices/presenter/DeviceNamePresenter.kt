/*
 * Declares the presenter contract for the device name screen, binding DeviceNameView to
 * DeviceNameClient.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.presenter

import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The view calls this on every back navigation, so implementations must ignore names that have not
 * changed.
 */
interface DeviceNamePresenter : AlarmPresenter<DeviceNameView, DeviceNameClient> {

    //Handle save on back navigation of the view
    fun saveDeviceNameIfChanged(currDeviceName: String)
}
