/*
 * Presenter for the plan-ahead intro screen. It has no server work, so createClient returns an
 * AlarmNoClientImpl. Its only action, onGetStarted, tells the view, if one is attached, to open
 * the check-in request screen.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckinPlanAheadView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CheckinPlanAheadPresenterImpl(
    private val application: AlarmApplication,
) : AlarmPresenterImpl<CheckinPlanAheadView, AlarmNoClientImpl>(application),
    CheckinPlanAheadPresenter {
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun onGetStarted() {
        getView()?.goToCheckinRequest()
    }
}
