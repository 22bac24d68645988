/*
 * Contract for a PIN setup screen: the EditAlarmPinViewActions members, plus leaving the setup and
 * moving on with the entered PIN and whether it was an edit.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions.EditAlarmPinViewActions
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SetupAlarmPinView : AlarmView<SetupAlarmPinPresenter>, EditAlarmPinViewActions {
    fun exitPinSetupScreen()
    fun goToYouAreAllSetFragment(pin: String, isEdit: Boolean)
}
