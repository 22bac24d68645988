/*
 * Declares the taps a login-information screen forwards to its presenter: nickname, primary device
 * and primary location, plus the profile-photo actions it inherits from
 * AmbientProfilePhotoPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientLoginInformationPresenter : AlarmPresenter<AmbientLoginInformationView, AmbientLoginInformationClient>, AmbientProfilePhotoPresenter {
    fun onNicknameClicked()
    fun onPrimaryDeviceClicked()
    fun onPrimaryLocationClicked()
}
