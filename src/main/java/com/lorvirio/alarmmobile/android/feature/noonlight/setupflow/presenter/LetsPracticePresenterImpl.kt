/*
 * Maps each practice-screen event directly to one view call, with no network work. The screen
 * moves from the active state to the release prompt to the next fragment only as the user's button
 * events arrive.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.LetsPracticeView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 *
 * Implementation for [LetsPracticePresenter]
 */
class LetsPracticePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
): AlarmPresenterImpl<LetsPracticeView, AlarmNoClient>(application, msaManager, requestProcessor), LetsPracticePresenter{

    /**
     * Only changes the prompt text; moving on waits for the release callback.
     */
    override fun onHoldTimerFinished() {
        getView()?.showReleaseButtonText()
    }

    override fun onNoonlightButtonPressed() {
        getView()?.showActiveState()
    }

    /**
     * Release always advances, whether or not the hold timer finished first.
     */
    override fun onNoonlightButtonReleased() {
        getView()?.goToWhatHappensNextFragment()
    }

    /**
     * AlarmNoClientImpl is built with no arguments, unlike the Noonlight clients, which receive
     * this presenter as their listener.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }
}
