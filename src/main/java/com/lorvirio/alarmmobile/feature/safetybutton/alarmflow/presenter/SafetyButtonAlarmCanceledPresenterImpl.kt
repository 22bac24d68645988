/*
 * Implements the alarm-canceled presenter: it supplies a fresh AlarmNoClientImpl as its client,
 * and the done action asks the attached view, if there is one, to go to the dashboard.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.view.SafetyButtonAlarmCanceledView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The multi-system access manager and request processor default to new instances, so callers may
 * pass only the application, while other implementations can still be passed in.
 */
class SafetyButtonAlarmCanceledPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<SafetyButtonAlarmCanceledView, AlarmNoClient>(
    application, msaManager, requestProcessor
),
    SafetyButtonAlarmCanceledPresenter {
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onDoneButtonClicked() {
        // The safe call makes this a no-op when no view is attached, so a late tap after detach
        // does nothing.
        view?.goToDashboard()
    }
}
