/*
 * Declares the plan-ahead check-in screen, whose only action moves to the check-in request screen.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckinPlanAheadPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckinPlanAheadView : AlarmView<CheckinPlanAheadPresenter> {
    fun goToCheckinRequest()
}
