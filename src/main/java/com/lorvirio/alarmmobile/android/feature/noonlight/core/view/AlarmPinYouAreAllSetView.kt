/*
 * Contract a screen implements for AlarmPinYouAreAllSetPresenter: two display states (edit PIN,
 * set up PIN), navigation to profile, emergency-contact and change-PIN screens, and leaving the
 * flow.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.AlarmPinYouAreAllSetPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AlarmPinYouAreAllSetView : AlarmView<AlarmPinYouAreAllSetPresenter> {
    fun showEditPinViewState()
    fun showSetupPinViewState()
    fun goToEditProfileFragment()
    fun goToEmergencyContactFragment()
    fun goToChangePinFragment()
    fun exitPinSetupScreen()
}
