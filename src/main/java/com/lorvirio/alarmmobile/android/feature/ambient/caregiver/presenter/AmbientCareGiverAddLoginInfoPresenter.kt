/*
 * Combines the AlarmPresenter lifecycle, bound to its view and login validation client, with
 * profile photo presenter behaviour, and adds callbacks for focus changes, the next button and the
 * toolbar icon.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientCareGiverAddLoginInfoPresenter : AlarmPresenter<AmbientCareGiverAddLoginInfoView, ValidateAmbientCareReceiverLoginClient>,
    AmbientProfilePhotoPresenter {

    /**
     * viewId identifies which view gained or lost focus.
     */
    fun onViewFocusChanged(hasFocus: Boolean, viewId: Int)
    /**
     * Receives the three entered values as plain strings.
     */
    fun onNextButtonClicked(username: String, password: String, passcode: String)
    fun onToolbarIconClicked()
}
