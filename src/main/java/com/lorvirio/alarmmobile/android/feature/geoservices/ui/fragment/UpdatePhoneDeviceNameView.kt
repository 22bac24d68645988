/*
 * Contract the presenter uses to drive the device-name screen: show the cancel toolbar, prefill
 * the name and close the screen.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.UpdatePhoneDeviceNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface UpdatePhoneDeviceNameView : AlarmView<UpdatePhoneDeviceNamePresenter> {
    fun showToolbarWithCancelButton()
    fun setDeviceNameText(deviceName: String)
    fun finishFragment()
}
