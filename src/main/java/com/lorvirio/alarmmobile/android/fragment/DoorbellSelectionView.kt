/*
 * Contract the doorbell selection presenter uses to drive its screen: rebuild the device list from
 * a possibly null list, append the add-camera row, toggle the loading panel, and open the settings
 * or installation screen.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSelectionPresenter
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DoorbellSelectionView : AlarmView<DoorbellSelectionPresenter> {
    fun launchSettingsFragment(doorbellSettingsConfig: DoorbellSettingsConfig)
    fun initList(cameraList: ArrayList<CameraListItem>?)
    fun addCameraLayout()
    fun launchInstallFragment(videoDeviceTypes: ArrayList<Int>)
    fun showLoadingPanel()
    fun hideLoadingPanel()
}
