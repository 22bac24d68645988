/*
 * Declares the rename-phone-device presenter contract: it ties the rename view and client through
 * AlarmPresenter and adds the close and save actions the view calls.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.UpdatePhoneDeviceNameClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.UpdatePhoneDeviceNameView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface UpdatePhoneDeviceNamePresenter : AlarmPresenter<UpdatePhoneDeviceNameView, UpdatePhoneDeviceNameClient> {
    fun onCloseClicked()
    fun onSaveClicked(newDeviceName: String)
}
