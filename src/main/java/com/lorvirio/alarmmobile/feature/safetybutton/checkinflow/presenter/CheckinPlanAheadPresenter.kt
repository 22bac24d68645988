/*
 * Contract for the plan-ahead check-in intro screen, which needs no web client and has one action,
 * starting the flow.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckinPlanAheadView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckinPlanAheadPresenter : AlarmPresenter<CheckinPlanAheadView, AlarmNoClientImpl> {
    fun onGetStarted()
}
